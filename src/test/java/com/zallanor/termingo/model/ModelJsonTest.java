/*
 * Checks the JSON rules of the models without any back end. It covers which keys getAsJson leaves
 * out, the defaults for missing keys, how enums fall back and how time spans are converted to
 * seconds. It also checks the query map of ReadDatesParams. The last test formats days from two
 * ReadDatesParams objects on two threads at the same moment and requires every result to match its
 * own day.
 */
package com.zallanor.termingo.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallanor.termingo.ReadDatesParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * The JSON rules of the models that the jobs rely on.
 */
class ModelJsonTest {

    @Test
    void zeroIdsAndNullStringsAreLeftOutWhenSending() {
        JSONObject service = new Service().getAsJson();
        assertTrue(service.isEmpty(), service.toString());
        JSONObject customer = new NewCustomer().getAsJson();
        assertTrue(customer.isEmpty(), customer.toString());
        JSONObject employee = new Employee().getAsJson();
        // Zero ids and null strings are dropped from the employee JSON, while its flags are still
        // sent, as the next test shows.
        assertFalse(employee.has("employeeId") || employee.has("firstName") || employee.has("groupId"));
        JSONObject date = new DateModel().getAsJson();
        // A fresh date sends only its state, 0 included; fullDay and sendEmail default to false.
        assertEquals(Map.of("state", 0), date.toMap());
        assertFalse(new DateModel().isFullDay() || new DateModel().isSendEmail());
    }

    @Test
    void employeeFlagsDefaultToTrue() {
        // Parsing an empty object makes all four flags true and leaves the id at 0.
        Employee parsed = new Employee(new JSONObject());
        assertTrue(parsed.isActive() && parsed.isBusyEntireDate() && parsed.isOnline() && parsed.isShowOnPage());
        assertEquals(0, parsed.getEmployeeId());
        JSONObject sent = new Employee().getAsJson();
        assertTrue(sent.getBoolean("active") && sent.getBoolean("busyEntireDate")
                && sent.getBoolean("online") && sent.getBoolean("showOnPage"));
    }

    @Test
    void employeeRetreatsKeepTheirDaysWhenOneIsNoList() {
        // The null first entry stays null at index 0 instead of being dropped, so the second entry
        // keeps index 1.
        Employee parsed = new Employee(new JSONObject("{\"retreats\":[null,[{\"start\":60,\"end\":120}]]}"));
        assertNull(parsed.getRetreats().get(0));
        // When sent, a null entry becomes an empty array, and end 120 goes out unchanged as
        // seconds.
        JSONArray sent = parsed.getAsJson().getJSONArray("retreats");
        assertTrue(sent.getJSONArray(0).isEmpty());
        assertEquals(120, sent.getJSONArray(1).getJSONObject(0).getLong("end"));
    }

    @Test
    void enumsFallBackOrStayNull() {
        // Numbers outside each enum's range give null rather than an exception.
        DateModel outOfRange = new DateModel(new JSONObject("{\"datetype\":3,\"exemptionType\":11,\"site\":2}"));
        assertNull(outOfRange.getDatetype());
        assertNull(outOfRange.getExemptionType());
        assertNull(outOfRange.getSite());
        // In-range numbers map to their constants, and the missing repeat mode falls back to Off.
        DateModel inRange = new DateModel(new JSONObject("{\"datetype\":1,\"exemptionType\":10}"));
        assertEquals(DateModel.Datetype.Exemption, inRange.getDatetype());
        assertEquals(DateModel.ExemptionType.Other, inRange.getExemptionType());
        assertEquals(DateModel.DateRepeatMode.Off, inRange.getRepeatMode());

        // An unknown id falls back to Undefined or Default, and so does a null id.
        assertEquals(TerminGoModel.HairLength.Undefined, TerminGoModel.HairLength.getById("x"));
        assertEquals(TerminGoModel.HairLength.Short, TerminGoModel.HairLength.getById("k"));
        assertEquals(Service.ServiceAudience.Undefined, Service.ServiceAudience.getById("common"));
        assertEquals(Service.ServiceAudience.Women, Service.ServiceAudience.getById("woman"));
        assertEquals(Service.ServiceType.Default, Service.ServiceType.getById(null));
        assertEquals(Service.ServiceType.UserAddOn, Service.ServiceType.getById("user_addon"));
        Service parsed = new Service(new JSONObject());
        assertEquals(Service.ServiceAudience.Undefined, parsed.getAudience());
        assertEquals(Service.ServiceType.Default, parsed.getType());
    }

    @Test
    void timeSpansTravelAsWholeSeconds() {
        // 1700000000 seconds becomes 1_700_000_000_000 ms, and a missing end becomes time 0, not
        // null.
        TimeSpanModel parsed = new TimeSpanModel(new JSONObject("{\"start\":1700000000}"));
        assertEquals(1_700_000_000_000L, parsed.getStart().getTime());
        assertEquals(0L, parsed.getEnd().getTime());
        // 1500 ms goes out as 1 second, with the fraction cut off, and a null end goes out as 0.
        JSONObject sent = new TimeSpanModel(new Date(1500), null).getAsJson();
        assertEquals(1L, sent.getLong("start"));
        assertEquals(0L, sent.getLong("end"));
    }

    @Test
    void readDatesParamsMapJoinsExpandInFixedOrder() {
        ReadDatesParams params = new ReadDatesParams();
        // By default the map holds three string values and no expand key.
        assertEquals(Map.of("mode", "day", "type", "event", "deleted", "false"), params.getMap());
        params.setSteps(true);
        params.setCustomer(true);
        // Expand values come out in the same fixed order whatever order the setters run: steps was
        // set before customer.
        assertEquals("customer,steps", params.getMap().get("expand"));
        params.setRepetitionDateIds(true);
        assertEquals("customer,repetitionDateIds,steps", params.getMap().get("expand"));
    }

    @Test
    void readDatesParamsFormatTheirOwnDayOnTwoThreadsAtOnce() throws Exception {
        // The barrier holds both threads until each has built its own params, so the loops run at
        // the same time.
        CyclicBarrier together = new CyclicBarrier(2);
        List<Callable<String>> runs = new ArrayList<>();
        for (int year : new int[] {2001, 2026}) {
            runs.add(() -> {
                ReadDatesParams params = new ReadDatesParams();
                params.setDay(new GregorianCalendar(year, Calendar.DECEMBER, 28));
                together.await();
                // Many repetitions give the two threads many overlapping calls. The first wrong
                // string is returned so that the assertNull failure shows it; null means every
                // call matched.
                for (int i = 0; i < 200_000; i++) {
                    String day = params.getDay();
                    if (!day.equals(year + "-12-28")) {
                        return day;
                    }
                }
                return null;
            });
        }
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            for (Future<String> run : pool.invokeAll(runs)) {
                assertNull(run.get());
            }
        } finally {
            // The pool is shut down in finally, so its threads end even when an assertion fails.
            pool.shutdown();
        }
    }
}
