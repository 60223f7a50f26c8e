/*
 * Entry point AIR calls for the gRPC extension: each createContext builds a new GrpcContext,
 * ignoring contextType, and keeps it in the static context field until dispose clears it.
 */
package com.elsarix.extension.grpc;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GrpcExtension implements FREExtension
{
    public static GrpcContext context;

    public static String ID = "io.grpc";


    @Override
    public void initialize()
    {
    }


    @Override
    public FREContext createContext(String contextType)
    {
        context = new GrpcContext();
        return context;
    }


    @Override
    public void dispose()
    {
        context = null;
    }

}
