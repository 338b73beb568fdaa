package py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.EndpointsApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Crea el cliente Retrofit del servidor REST. Cada llamada lleva el token de CredentialValues
 * mientras haya una sesion (el token vale "error" sin sesion).
 */
public class RestApiAdapter {

    // Las respuestas se entregan en este hilo, asi los managers pueden esperar con take() desde
    // cualquier otro hilo, tambien el de la interfaz.
    private static final Executor CALLBACKS = Executors.newSingleThreadExecutor();

    public EndpointsApi establecerConexionRest() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = CredentialValues.getAccessTokenString();
                        if (token != null && !token.equals("error")) {
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").setLenient().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantesRestApi.ROOT_URL)
                .client(client)
                .callbackExecutor(CALLBACKS)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(EndpointsApi.class);
    }

    /**
     * Espera la respuesta de la llamada (los managers lo usan desde un hilo de fondo) y convierte
     * datos al tipo indicado; el estado y el error son los del servidor. Un estado HTTP de 400 o
     * mas, o una respuesta sin cuerpo o con datos que no se convierten, da estado "ERROR"; un
     * fallo de red, "Error".
     */
    public static Respuesta esperar(Call<Respuesta> call, final Type tipo) throws InterruptedException {
        return esperar(call, tipo, new GsonBuilder().setDateFormat("yyyy-MM-dd").setLenient().create());
    }

    /** Como esperar(call, tipo), con el Gson que lee las fechas de datos. */
    public static Respuesta esperar(Call<Respuesta> call, final Type tipo, final Gson gson) throws InterruptedException {
        final BlockingQueue<Respuesta> blockingQueue = new ArrayBlockingQueue<Respuesta>(1);
        call.enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = new Respuesta();
                if (response.code() >= 400) {
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                } else {
                    try {
                        respuesta = response.body();
                        if (respuesta.getDatos() != null) {
                            respuesta.setDatos(gson.fromJson(gson.toJson(respuesta.getDatos()), tipo));
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        respuesta = new Respuesta();
                        respuesta.setEstado("ERROR");
                        respuesta.setError("Ha ocurrido un error");
                    }
                }
                blockingQueue.add(respuesta);
            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                t.printStackTrace();
                Respuesta respuesta = new Respuesta();
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                blockingQueue.add(respuesta);
            }
        });
        return blockingQueue.take();
    }
}
