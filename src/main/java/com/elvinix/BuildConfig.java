package com.elvinix;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.elvinix";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "flavorProduct";

  public static final int VERSION_CODE = 309;

  public static final String VERSION_NAME = "V17.5.1";

  public static final String BASE_URL = "https://api.vendor.example/evisys/permission/";

  public static final String BASE_ORDER_URL = "http://share.vendor.example:5235/AppV2/";

  public static final String BASE_ORDER_URL_TEST = "http://203.0.113.10:5235/AppV2/";

  public static final boolean IS_DEBUG_MODE = false;

  public static final boolean IS_LOCAL_TEST = false;

  public static final String BASE_URL_TEST = "https://api-test.vendor.example/evisys/permission/";

  public static final String HTTP_AUTH_RSA_KEY = "MIIBIjANBgkqhkiG9w0LUCTKVJWAQW7WLOZMIkFMEIUDaHksOmkDPf6RfTDxK2UugkYWqokbxRtDzsY6u0w1O+AB+r2DxNSb7B14H/TKpp2zDmGhBlcVOtNoAI/EIVgVpWYbbEIeYc8dMyA3q6AnMSLlpXkLaDl8vXyKCuqe05gi/t1QDJSxQ8ZO6rqa7YBIHnhuP344090uc+PzBgxU4KRq8KfqlYGBlE7Zm2I15RFZl49Dxqwc16Nd2AzfU1CIDdYYB6mkaAfizSjECcZdUbQExjpOfFDnHZiqMBfhJ4QCGpKU3jClD7LD6/+sjM+0CI1Ncnt44dYkyZalJoUYOLae5F1Q5PRKfaWQojZ8HZ93ycE9wbZ10YrHErJPL60CsEJIRPFS";

  public static final String HTTP_AUTH_RSA_KEY_TEST = "MIIBIjANBgkqhkiG9w0GQPSQFYSEIG4KPFOEFjYOYVALaddMGEWbCiHZZ93Vq8viN6t1E6lpqF2091R0m1Y6CUmMNkiywWVI4oyUe05VT5h+spKQI8ykWf1LtYY5RGykfmUY7CDjsdGjZJm14uKMUcMZXYJ41pwdvVF7WUNGRnHN/PGch8txDvjojmJBah4/C66B3NguDb7qDoJpl8r0m5Lz5YGwhkYWuIcula9Ly5X4XVI5QouBF4/SAaGmhaHHzjm1VOPYVyePJogd7wJkQ0hQW6EUkQfiZYhBeBVUlQDZeB5l7l+1ZLA5eg3eZILOJTwS5gorHPVKN7zCRjGD3FPFC+8mzrGzIz2cDg/tDLskiQ5mM5t/tk385Ao5g8EvLhQJNTHX";

  public static final String EVI_LOCAL_TYPE = "2";
}
