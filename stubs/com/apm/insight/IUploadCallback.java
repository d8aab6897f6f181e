// Stand-in for the APM Insight crash SDK type of this name (com.apm.insight); only the members the app calls, no crash service.
package com.apm.insight;

public interface IUploadCallback {
}
