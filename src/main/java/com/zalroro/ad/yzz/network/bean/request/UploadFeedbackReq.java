package com.zalroro.ad.yzz.network.bean.request;

/**
 * Request body of RequestEngine.uploadFeedback.
 */
public class UploadFeedbackReq {
}
