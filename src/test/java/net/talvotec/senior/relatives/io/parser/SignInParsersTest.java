/*
 * Feeds hand-written JSON to the sign-in parsers and checks the resulting models. UserInfo reads
 * day-first local dates and its nursery-home list. A relative reads ISO dates, some of them as
 * GMT. A dining-room dish keeps its two daily-control lists apart. The two helper formatters print
 * dates back as text in local time or in GMT, so each assertion shows which zone the parser used.
 * The cases cover nulls, empty strings, an ISO date where a day-first one is expected, a nursery
 * entry without a database, and absent fields.
 */
package net.talvotec.senior.relatives.io.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.talvotec.senior.relatives.io.model.Familiar;
import net.talvotec.senior.relatives.io.model.NurseryHomeInfo;
import net.talvotec.senior.relatives.io.model.PlatosComedore;
import net.talvotec.senior.relatives.io.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The parsing rules sign-in rests on: UserInfo's own date form and nursery list, the relative.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInParsersTest {

    /**
     * Formats in the JVM default time zone, for dates the parsers read as local time.
     */
    private static String local(java.util.Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(date);
    }

    /**
     * Formats in GMT, for dates the parsers read as GMT stamps.
     */
    private static String gmt(java.util.Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    @Test
    public void userInfoReadsDayFirstLocalDatesAndEveryNurseryHome() throws Exception {
        UserInfo info = UserInfoJsonParser.parseResult(new JSONObject("{\"Password\":\"h\",\"Salt\":\"s\","
                + "\"AcceptTermsOfUse\":true,\"UserType\":2,\"LastChangePassword\":\"05/03/2026 14:07:09\","
                + "\"CountIncorrectLogin\":1,\"NurseriesHome\":["
                + "{\"Name\":\"Alba\",\"DatabaseName\":\"residencia_alba\",\"UserId\":1,\"IdEmpCen\":10,\"isDemo\":false,"
                + "\"FechaAlta\":\"01/02/2020 00:00:00\",\"FechaBaja\":null},"
                + "{\"Name\":\"Pinar\",\"DatabaseName\":\"residencia_pinar\",\"UserId\":3,\"IdEmpCen\":30,\"isDemo\":null,"
                + "\"FechaAlta\":\"\",\"FechaBaja\":\"31/12/2025 23:59:59\"}]}"));

        // "05/03/2026 14:07:09" is read day first, as 5 March in local time.
        assertEquals("2026-03-05 14:07:09", local(info.getLastChangePassword()));
        assertEquals(1, info.getCountIncorrectLogin());
        // Both entries are kept, even though Pinar has an empty FechaAlta and a null isDemo.
        assertEquals(2, info.getNurseryHomeInfoList().size());
        NurseryHomeInfo alba = info.getNurseryHomeInfoList().get(0);
        assertEquals("residencia_alba", alba.getDatabase());
        assertEquals(1, alba.getUserId());
        assertEquals("2020-02-01 00:00:00", local(alba.getFechaAlta()));
        // A JSON null FechaBaja gives a null date.
        assertNull(alba.getFechaBaja());
        NurseryHomeInfo pinar = info.getNurseryHomeInfoList().get(1);
        // A JSON null isDemo stays null rather than becoming false.
        assertNull(pinar.isDemo());
        // An empty FechaAlta string gives a null date.
        assertNull(pinar.getFechaAlta());
        assertEquals("2025-12-31 23:59:59", local(pinar.getFechaBaja()));
    }

    @Test
    public void userInfoWithAnIsoDateOrABadNurseryEntryKeepsWhatWasReadBefore() throws Exception {
        UserInfo isoDate = UserInfoJsonParser.parseResult(new JSONObject("{\"UserType\":2,"
                + "\"LastChangePassword\":\"2026-03-05T14:07:09\",\"CountIncorrectLogin\":4}"));
        UserInfo badEntry = UserInfoJsonParser.parseResult(new JSONObject("{\"UserType\":2,\"CountIncorrectLogin\":0,"
                + "\"NurseriesHome\":[{\"Name\":\"Alba\",\"DatabaseName\":\"residencia_alba\",\"UserId\":1,\"IdEmpCen\":10},"
                + "{\"Name\":\"Sin base\",\"UserId\":2,\"IdEmpCen\":20}]}"));

        assertEquals(2, isoDate.getUserType());
        // The ISO form does not match the day-first pattern: UserType, read before it, is kept,
        // while CountIncorrectLogin is 0 although the JSON holds 4.
        assertNull(isoDate.getLastChangePassword());
        assertEquals(0, isoDate.getCountIncorrectLogin());
        // The second entry lacks DatabaseName, and the list comes back empty, dropping the valid
        // Alba entry as well.
        assertTrue(badEntry.getNurseryHomeInfoList().isEmpty());
    }

    @Test
    public void relativeReadsGmtStampsLocalBirthDayAndDevice() throws Exception {
        Familiar relative = FamiliarJsonParser.parseResult(new JSONObject("{\"IdFam\":7,\"EmailFam\":\"a@example.com\","
                + "\"Fecha_nacimientoFam\":\"1968-05-20T00:00:00\",\"Last_loginFam\":\"2026-03-05T10:20:30.123\","
                + "\"Fecha_PasswordFam\":\"2026-01-02T03:04:05\",\"TerminosFam\":true,\"Login_incorrectoFam\":2,"
                + "\"Device_tokenFam\":\"token-1\",\"Device_typeFam\":\"Android\",\"SaltFam\":\"s\",\"PasswordFam\":\"h\"}"));
        Familiar noBirthDay = FamiliarJsonParser.parseResult(new JSONObject("{\"IdFam\":8,"
                + "\"Fecha_nacimientoFam\":\"1901-01-01T00:00:00\",\"Fecha_PasswordFam\":\"2026-01-02T03:04:05\"}"));

        assertEquals(7, relative.getIdFam());
        // The birth date is read as local midnight.
        assertEquals("1968-05-20 00:00:00", local(relative.getFecha_nacimientoFam()));
        // Last login is read as a GMT stamp; this formatter stops at seconds, so the .123 fraction
        // is not compared.
        assertEquals("2026-03-05 10:20:30", gmt(relative.getLast_loginFam()));
        assertEquals("2026-01-02 03:04:05", gmt(relative.getFecha_PasswordFam()));
        assertEquals(2, relative.getLogin_incorrectoFam());
        assertEquals("token-1", relative.getDevice_tokenFam());
        assertEquals("Android", relative.getDevice_typeFam());
        // A birth date of 1901-01-01 comes back as null.
        assertNull(noBirthDay.getFecha_nacimientoFam());
        // Login_incorrectoFam is required: without it the password date is never read
        assertNull(noBirthDay.getFecha_PasswordFam());
        // With TerminosFam absent, the flag reads false.
        assertFalse(noBirthDay.getTerminosFam());
    }

    @Test
    public void aDiningRoomDishKeepsEachDailyControlListUnderItsOwnName() throws Exception {
        PlatosComedore dish = PlateDiningRoomJsonParser.parseResult(new JSONObject("{\"IdPco\":1,\"IdPlaPco\":2,"
                + "\"IdComPco\":3,\"Control_diario1\":[{\"IdDia\":11}],\"Control_diario2\":[{\"IdDia\":12},{\"IdDia\":13}]}"));

        // Sizes 1 and 2 show that each Control_diario key filled its own list and neither took the
        // other's entries.
        assertEquals(1, dish.getControl_diario1().size());
        assertEquals(2, dish.getControl_diario2().size());
    }
}
