/*
 * Mirrors the user-message answer, which fastjson fills through these setters: a success flag and
 * obj.modules.rolecodes, a list of single-roleCode entries. Any level the answer leaves out stays
 * null, so a reader walking obj, modules and rolecodes must allow for a null at each step.
 */
package io.cordova.zhihuidianlizhiye.bean;

import java.util.List;

public class UserMsgBean {
    private boolean success;
    private ObjBean obj;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public ObjBean getObj() { return obj; }
    public void setObj(ObjBean obj) { this.obj = obj; }

    public static class ObjBean {
        private ModulesBean modules;

        public ModulesBean getModules() { return modules; }
        public void setModules(ModulesBean modules) { this.modules = modules; }
    }

    public static class ModulesBean {
        private List<RolecodesBean> rolecodes;

        public List<RolecodesBean> getRolecodes() { return rolecodes; }
        public void setRolecodes(List<RolecodesBean> rolecodes) { this.rolecodes = rolecodes; }
    }

    public static class RolecodesBean {
        private String roleCode;

        public String getRoleCode() { return roleCode; }
        public void setRoleCode(String roleCode) { this.roleCode = roleCode; }
    }
}
