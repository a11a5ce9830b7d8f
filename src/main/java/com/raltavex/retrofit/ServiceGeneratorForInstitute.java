package com.raltavex.retrofit;

/**
 * Creates services on the vendor's school directory (AppUrlConstant.INSTITUTE_URL), which is
 * reached before any school is chosen.
 */
public class ServiceGeneratorForInstitute {

    public static <S> S createServiceToGetInstituteList(Class<S> serviceClass) {
        return ServiceGenerator.createService(serviceClass, AppUrlConstant.INSTITUTE_URL);
    }
}
