/*
 * Holds the API request prefix: the application base URL plus handler path, ending in act=.
 */
package com.qd.smreader.zone.search;

import com.qd.smreader.ApplicationInit;

public interface ApiConstants
{
    public static final String apiBaseUrl = ApplicationInit.baseUrl + "Service/Api.ashx?act=";
}
