package com.yd.chopper.utils;

import com.yd.chopper.log.Logger;
import com.yd.chopper.sdk.Chopper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handles the calls on the MSA IIdentifierListener proxy that Chopper.initMit builds. The
 * library calls OnSupport(boolean isSupport, IdSupplier supplier) once the ids are known; the
 * OAID is read from the supplier, stored in OaidHelper, and startup is reported.
 */
public class IdentifierListenerHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString of the proxy are answered by this handler.
        if (method.getDeclaringClass() == Object.class) {
            // The call goes to this handler's own equals, hashCode and toString, not to the proxy.
            return method.invoke(this, args);
        }
        // Case is ignored in the name match. Every other interface method gets null, which suits
        // only void methods.
        if ("OnSupport".equalsIgnoreCase(method.getName())) {
            try {
                // The supplier is the last argument; getOAID is looked up on the parameter's
                // declared type (the IdSupplier interface), not on the library's hidden class.
                int last = args.length - 1;
                Object supplier = args[last];
                if (supplier != null) {
                    String oaid = (String) method.getParameterTypes()[last].getMethod("getOAID").invoke(supplier);
                    // Whatever getOAID returns is stored, null included.
                    OaidHelper.setOaid(oaid);
                }
            } catch (Exception e) {
                Logger.error("read oaid error:" + e.getMessage());
            }
            // Startup is reported even without an OAID, since initMit left it to this callback.
            Chopper.startup();
        }
        return null;
    }
}
