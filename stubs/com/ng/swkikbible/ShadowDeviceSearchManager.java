// Stand-in for a device's SearchManager under Robolectric, whose own shadow answers null to
// getSearchablesInGlobalSearch(). This stand-in device has no global search providers, so it
// answers an empty list, as a device without them would.
package com.ng.swkikbible;

import android.app.SearchManager;
import android.app.SearchableInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;

import java.util.ArrayList;
import java.util.List;

@Implements(SearchManager.class)
public class ShadowDeviceSearchManager extends ShadowSearchManager {

    @Implementation
    protected List<SearchableInfo> getSearchablesInGlobalSearch() {
        // Always empty here; a real SearchManager lists the system's global-search providers.
        return new ArrayList<SearchableInfo>();
    }
}
