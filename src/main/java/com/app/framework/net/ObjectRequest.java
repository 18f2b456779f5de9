/*
 * A request whose JSON body ObjectResponse maps with Gson onto the class given here. The mapped
 * result must be a BaseMarker.
 */
package com.app.framework.net;

public class ObjectRequest extends Request {
    private static final String TAG = ObjectRequest.class.getSimpleName();

    private Class<?> objectClass = null;

    public ObjectRequest(Class<?> mClass) {
        this.objectClass = mClass;
    }

    @Override
    public final ResponseType getResponseType() {
        return ResponseType.GSO;
    }

    public final Class<?> getObjectClass() {
        return objectClass;
    }
}
