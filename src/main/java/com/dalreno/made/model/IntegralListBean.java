package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

public class IntegralListBean implements Serializable {
    private int count;
    private String rule;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public String getRule() {
        return rule;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String name;
        private String time;
        private int integral;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
