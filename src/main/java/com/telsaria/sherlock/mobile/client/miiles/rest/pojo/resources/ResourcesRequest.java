/*
 * Request listing file descriptors, with image width and height as boxed Integers that may be left
 * null.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.resources;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FileDescriptor;

import java.util.List;

public class ResourcesRequest {

    public List<FileDescriptor> resources;
    public Integer imageWidth;
    public Integer imageHeight;

}
