package com.elsarix.extension.core;

public final class R
{
    private R()
    {
    }

    public static final class string
    {
        public final static int core_extensionid     = 2131624006;

        private string()
        {
        }

    }

}
