/*
 * Concrete UploadType subclass that adds nothing to the inherited fields.
 */
package com.ss.android.auto.upload.model;

public final class GraphicType extends UploadType {

}
