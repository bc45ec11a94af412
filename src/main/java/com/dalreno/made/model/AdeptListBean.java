/*
 * Groups two lists, system and self, whose element types each carry an id, a text value good and a
 * check flag. The class only exposes getters and never assigns the lists itself.
 */
package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

public class AdeptListBean implements Serializable {
    private List<SystemBean> system;
    private List<SelfBean> self;

    public List<SystemBean> getSystem() {
        return system;
    }

    public List<SelfBean> getSelf() {
        return self;
    }

    /**
     * SystemBean and SelfBean are separate types even though their fields match, so code handling
     * both lists cannot treat the entries as one type.
     */
    public static class SystemBean implements Serializable {
        private String id;
        private String good;
        private boolean check;

        public String getId() {
            return id;
        }

        public String getGood() {
            return good;
        }

        public boolean isCheck() {
            return check;
        }
    }

    public static class SelfBean implements Serializable {
        private String id;
        private String good;
        private boolean check;

        public String getId() {
            return id;
        }

        public String getGood() {
            return good;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
