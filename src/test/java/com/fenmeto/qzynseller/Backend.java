package com.fenmeto.qzynseller;

import com.fenmeto.qzynseller.domian.helper.SaveUserHelper;

import java.net.URI;

import standin.server.Account;
import standin.server.LoginPaths;
import standin.server.Server;

/**
 * The backend replacement server for the tests, started once on the port of the seller.host
 * setting that the build hands the tests (NetConfig reads it).
 */
public final class Backend {
    public static final Server server = start();

    private static Server start() {
        try {
            return Server.start(URI.create(System.getProperty("seller.host")).getPort());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs the user in as the sign-in screen does on the server's success (the account is made
     * with password abc123 when the server has none); role is Server.HELPER or Server.SELLER.
     */
    public static Account signIn(String role, String phone) {
        Account account = server.account(role, phone);
        if (account == null) {
            account = server.addAccount(role, phone, "abc123");
        }
        SaveUserHelper.saveLoginMsgBeanByphone(LoginPaths.loginData(server, account).toJSONString(),
                phone, Server.HELPER.equals(role) ? 1111 : 2111);
        return account;
    }

    private Backend() {
    }
}
