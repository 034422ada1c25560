/*
 * Pairs a category string with a list of ModelPlanSub entries; the setter stores the given list
 * reference and the getter returns that same list, so changes made through either side are shared.
 */
package com.mobile.recharge.otava.model;

import java.util.List;

public class ModelPlanMain {
    private String category;
    private List<ModelPlanSub> plandetails;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ModelPlanSub> getPlandetails() {
        return plandetails;
    }

    public void setPlandetails(List<ModelPlanSub> plandetails) {
        this.plandetails = plandetails;
    }
}
