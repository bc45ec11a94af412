package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

public class SearchHotBean implements Serializable {
    private List<String> keywords;
    private List<String> labels;

    public List<String> getKeywords() {
        return keywords;
    }

    public List<String> getLabels() {
        return labels;
    }
}
