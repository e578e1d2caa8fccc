/*
 * Holds one form entry as four required strings (typeid, classid, output, area), two display names
 * and a checked flag, plus public fields for picker positions and two area lists. The four
 * required strings start as empty strings, so a new entry counts as incomplete until each one is
 * set.
 */
package com.fenmeto.qzynseller.ui.entity.view;

import android.text.TextUtils;

import com.fenmeto.qzynseller.ui.entity.net.response.AreaResponBean;

import java.util.List;

public class AttestationBean {
	private String typeid="";
	private String  classid="";
	private String output="";
	private String area="";
	private String type_name = "";
	private String class_name = "";
	private boolean  checked = false;

	/**
	 * Returns true when any of typeid, classid, output or area is null or empty, as
	 * TextUtils.isEmpty decides. The display names, the flag and the public fields are not
	 * checked.
	 */
	public boolean getnull() {
		return TextUtils.isEmpty(typeid) || TextUtils.isEmpty(classid) || TextUtils.isEmpty(output) || TextUtils.isEmpty(area);
	}

	public boolean is() {
		return checked;
	}

	public void setIs(boolean checked) {
		this.checked = checked;
	}

	public String gettypeid() {
		return typeid;
	}
	public void setTypeid(String typeid ) {
		this.typeid=typeid;
	}

	public String getclassid() {
		return classid;
	}
	public void setClassid(String classid ) {
		this.classid=classid;
	}

	public String getoutput() {
		return output;
	}
	public void setOutput(String output ) {
		this.output=output;
	}

	public String getarea() {
		return area;
	}
	public void setArea(String area ) {
		this.area=area;
	}

	public String gettype_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getclass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public boolean  isnull = false;
	public int  typeposition = 0;
	public int  classidposition = 0;
	public List<AreaResponBean.DataBean> lists = null;
	public List<AreaResponBean.DataBean> lists2 = null;

}
