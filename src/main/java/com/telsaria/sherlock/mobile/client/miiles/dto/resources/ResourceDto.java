/*
 * Describes a resource attached to an entity: both ids, name, hash, link, a background flag and
 * width and height. The boxed fields may be null.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.resources;

import java.util.UUID;

public class ResourceDto {
    public UUID entityId;
    public UUID resourceId;
    public String resourceName;
    public String hash;
    public String link;
    public Boolean showCustomBackground;
    public Integer resourceWidth;
    public Integer resourceHeight;
}
