// Stand-in for the com.zoho.base UI library (not served), written from its callers in com.zoho.assist:
// the marker type of the models that its adapters and view models carry.
package com.zoho.base;

public interface BaseModel {
}
