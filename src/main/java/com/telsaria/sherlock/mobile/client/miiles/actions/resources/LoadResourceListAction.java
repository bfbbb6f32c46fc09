/*
 * Refreshes locally stored resource descriptors with the server for a set of entity ids and starts
 * image loads for the results. execute first deletes the descriptors and files of entities outside
 * the list. It then sends the remaining descriptors, with placeholders for entities that have
 * none, and passes each suitable returned resource to LoadServiceImageAction.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.resources;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.resources.ResourceDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FileDescriptor;
import com.telsaria.sherlock.mobile.client.miiles.rest.ResourcesRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.resources.ResourcesRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.resources.ResourcesResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LoadResourceListAction extends SecurityRestAction<Void> {

    private List<UUID> ids;

    public LoadResourceListAction(List<UUID> ids) {
        // The ids are copied, so changes the caller makes to its list after construction do not
        // affect the delete or the request.
        this.ids = new ArrayList<>(ids);
    }

    @Override
    public Void execute(RestManager restManager) throws RestError {
        // The delete runs before the request is built, so only descriptors of listed entities are
        // sent; the result of executeAction is not checked.
        executeAction(new DeleteNotUsedFileDescriptorAction(ids));

        ResourcesRequest request = new ResourcesRequest();
        request.resources = actionExecutor.execute(new GetFileDescriptorListAction(ids));

        ResourcesRestService resourcesRestService = restManager.getService(ResourcesRestService.class);
        ResourcesResponse response = resourcesRestService.getResources(request);

        // A null response, a non-OK status or an empty resource list ends the action without
        // loading anything.
        if (response != null && response.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(response.resources)) {
            for (ResourceDto resourceDto : response.resources) {
                // Only resources with both dimensions set and android-3.0 in their name become
                // descriptors, which matches the filter GetFileDescriptorByEntityIdAction uses
                // when reading them back.
                if (resourceDto.resourceWidth != null && resourceDto.resourceHeight != null && resourceDto.resourceName.contains("android-3.0")) {
                    FileDescriptor fileDescriptor = new FileDescriptor();
                    fileDescriptor.id = resourceDto.resourceId;
                    fileDescriptor.entityId = resourceDto.entityId;
                    fileDescriptor.hash = resourceDto.hash;
                    fileDescriptor.link = resourceDto.link;
                    fileDescriptor.resourceWidth = resourceDto.resourceWidth;
                    fileDescriptor.resourceHeight = resourceDto.resourceHeight;
                    fileDescriptor.resourceName = resourceDto.resourceName;
                    fileDescriptor.showCustomBackground = resourceDto.showCustomBackground;

                    executeAction(new LoadServiceImageAction(fileDescriptor));
                }
            }
        }

        return null;
    }
}
