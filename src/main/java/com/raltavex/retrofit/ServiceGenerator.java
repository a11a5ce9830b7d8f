package com.raltavex.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the school's Retrofit services. Each service is built on AppUrlConstant.URL as it is at
 * that moment, since the URL changes when a user signs in to another school.
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, AppUrlConstant.URL);
    }

    static <S> S createService(Class<S> serviceClass, String baseUrl) {
        // Retrofit needs the base URL to end in '/' to resolve the relative paths under it.
        if (baseUrl != null && !baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(new DateStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * Writes java.util.Date parameters as ISO-8601 in UTC (e.g. 2016-03-01T14:05:00Z) instead of
     * Date.toString().
     */
    static class DateStringConverterFactory extends Converter.Factory {

        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != Date.class) {
                return null;
            }
            return new Converter<Date, String>() {
                @Override
                public String convert(Date value) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    return format.format(value);
                }
            };
        }
    }
}
