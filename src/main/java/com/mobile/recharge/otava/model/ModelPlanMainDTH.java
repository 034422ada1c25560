/*
 * Pairs a category string with a list of ModelPlanSubDTH entries, stored and returned by reference
 * without copying, so a list left unset comes back null and callers must check before iterating.
 */
package com.mobile.recharge.otava.model;

import java.util.List;

public class ModelPlanMainDTH {
    private String category;
    private List<ModelPlanSubDTH> plandetails;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ModelPlanSubDTH> getPlandetails() {
        return plandetails;
    }

    public void setPlandetails(List<ModelPlanSubDTH> plandetails) {
        this.plandetails = plandetails;
    }
}
