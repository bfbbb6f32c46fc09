/*
 * Collects object paths for JSON serialization, each flagged as included (TRUE) or excluded
 * (FALSE), in insertion order. WsManager.makeRequest later hands them to the serializer from the
 * last entry to the first.
 */
package com.telsaria.china.ws;

import java.util.LinkedHashMap;
import java.util.Map;

public class TransformPlan {
    /**
     * LinkedHashMap keeps first-insertion order, so putting a path again only replaces its flag:
     * includePlan("a").exclude("a") leaves the single entry a=FALSE.
     */
    public Map<String, Boolean> plan = new LinkedHashMap<String, Boolean>();

    private TransformPlan() {
    }

    /**
     * Reverse order!!!!!
     *
     * @param includes object paths to be included
     */
    public TransformPlan include(String... includes) {
        for (String s : includes) {
            plan.put(s, Boolean.TRUE);
        }
        return this;
    }

    /**
     * Reverse order!!!!!
     *
     * @param excludes object paths to be excluded
     */
    public TransformPlan exclude(String... excludes) {
        for (String s : excludes) {
            plan.put(s, Boolean.FALSE);
        }
        return this;
    }

    public static TransformPlan excludePlan(String... excludes) {
        TransformPlan plan = new TransformPlan();
        plan.exclude(excludes);
        return plan;
    }

    public static TransformPlan includePlan(String... includes) {
        TransformPlan plan = new TransformPlan();
        plan.include(includes);
        return plan;
    }

}
