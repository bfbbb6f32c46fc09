/*
 * Holds a job service, a file name and a background flag, with value equality over all three
 * fields, so equal items match in hash-based collections and list lookups.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;

import java.io.Serializable;

public class ServiceItem implements Serializable{

    public JobService service;
    public String filename;
    public Boolean showCustomBackground;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means a subclass instance never equals a plain ServiceItem, even
        // when all three fields match.
        if (o == null || getClass() != o.getClass()) return false;

        ServiceItem that = (ServiceItem) o;

        // Each field is compared null-safely: two nulls count as equal, and one null against a
        // value counts as different.
        if (service != null ? !service.equals(that.service) : that.service != null)
            return false;
        if (filename != null ? !filename.equals(that.filename) : that.filename != null)
            return false;
        return showCustomBackground != null ? showCustomBackground.equals(that.showCustomBackground) : that.showCustomBackground == null;

    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier of 31, and each null field adds 0; with
        // all three null the result is 0, 31*0+0 = 0, then 0 again.
        int result = service != null ? service.hashCode() : 0;
        result = 31 * result + (filename != null ? filename.hashCode() : 0);
        result = 31 * result + (showCustomBackground != null ? showCustomBackground.hashCode() : 0);
        return result;
    }
}
