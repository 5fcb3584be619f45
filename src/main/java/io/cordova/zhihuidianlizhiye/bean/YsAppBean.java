/*
 * Mirrors the app-list answer: obj is a list of modules, each with a code, a name and its apps. An
 * app's equality and hash rest on appId alone, so the same app listed under two modules counts as
 * one in collections.
 */
package io.cordova.zhihuidianlizhiye.bean;

import java.util.List;

public class YsAppBean {
    private List<Obj> obj;

    public List<Obj> getObj() { return obj; }
    public void setObj(List<Obj> obj) { this.obj = obj; }

    public static class Obj {
        private String modulesCode;
        private String modulesName;
        private List<Apps> apps;

        public String getModulesCode() { return modulesCode; }
        public void setModulesCode(String modulesCode) { this.modulesCode = modulesCode; }
        public String getModulesName() { return modulesName; }
        public void setModulesName(String modulesName) { this.modulesName = modulesName; }
        public List<Apps> getApps() { return apps; }
        public void setApps(List<Apps> apps) { this.apps = apps; }

        public static class Apps {
            private String appId;
            private String appName;

            public void setAppId(String appId) { this.appId = appId; }
            public String getAppName() { return appName; }
            public void setAppName(String appName) { this.appName = appName; }

            /** One app, whichever module lists it: removeDuplicate keeps the first. */
            @Override
            public boolean equals(Object o) {
                // String.valueOf turns a null appId into "null", so two apps with no id are equal,
                // and each also equals an app whose id is the text "null".
                return o instanceof Apps && String.valueOf(appId).equals(String.valueOf(((Apps) o).appId));
            }

            @Override
            public int hashCode() {
                // Hashes the same text that equals compares, so equal apps share a hash, as
                // hash-based lookups need.
                return String.valueOf(appId).hashCode();
            }
        }
    }
}
