// Stand-in for NoHttp (com.yolanda.nohttp): the response headers handed to parseResponse (not the real library).
package com.yolanda.nohttp;

import java.util.List;
import java.util.Map;

public class Headers {

    private final Map<String, List<String>> fields;

    public Headers(Map<String, List<String>> fields) {
        this.fields = fields;
    }

    /**
     * The Content-Type value of the response, or null when it has none.
     */
    public String getContentType() {
        for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(entry.getKey()) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }
}
