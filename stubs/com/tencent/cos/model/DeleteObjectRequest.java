/*
 * Part of a small working replacement for the COS SDK, which no registry here serves; its server
 * cannot be reached, so COSClient keeps the objects in a local folder.
 */
package com.tencent.cos.model;

public class DeleteObjectRequest extends COSRequest {
}
