package com.telsaria.sherlock.mobile.client.miiles.json;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/** The booking screen reads its answers on several threads at once, all through the one date adapter. */
public class DateTypeJsonAdapterTest {

    @Test
    public void datesReadOnSeveralThreadsAtOnceComeOutRight() throws Exception {
        Gson gson = new SherlockJsonManager().getBaseGsonBuilder().create();
        ExecutorService threads = Executors.newFixedThreadPool(8);
        List<Callable<Void>> readers = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            int n = i;
            readers.add(() -> {
                Date expected = new GregorianCalendar(2024, n, n + 10, n + 10, n * 7).getTime();
                String json = String.format("\"%02d/%02d/2024 %02d:%02d\"", n + 10, n + 1, n + 10, n * 7);
                for (int k = 0; k < 2000; k++) assertEquals(expected, gson.fromJson(json, Date.class));
                return null;
            });
        }
        try {
            for (Future<Void> reader : threads.invokeAll(readers)) reader.get();
        } finally {
            threads.shutdown();
        }
    }
}
