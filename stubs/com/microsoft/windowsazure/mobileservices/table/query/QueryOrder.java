// Stand-in for the Mobile Services SDK's sort order (see MobileServiceClient).
package com.microsoft.windowsazure.mobileservices.table.query;

public enum QueryOrder {
    Ascending
}
