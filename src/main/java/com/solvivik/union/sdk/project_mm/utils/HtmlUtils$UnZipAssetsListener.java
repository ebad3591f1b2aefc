package com.solvivik.union.sdk.project_mm.utils;

/**
 * One callback signalling that asset unzipping has ended.
 */
public interface HtmlUtils$UnZipAssetsListener {
           void unZipEnd();
       }
