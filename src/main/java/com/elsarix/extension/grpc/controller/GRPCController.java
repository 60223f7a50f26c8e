/*
 * Holds the extension context passed in by GrpcContext and inherits the lifecycle hooks
 * GrpcContext forwards; dispose releases nothing.
 */
package com.elsarix.extension.grpc.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class GRPCController extends ActivityStateListener
{
    public static final String TAG = "GRPCController";


    public GRPCController(IExtensionContext context)
    {
        _extContext = context;
    }


    public void dispose()
    {
    }


    private IExtensionContext _extContext;
}
