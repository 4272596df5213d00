/*
 * Drives RequestManager's request proxy through the Volley queue against ApiStandIn, and resets
 * ApiStandIn before every test so the seeded data starts fresh. send hands a pair of listeners to
 * any proxy call, stores the JSON or the VolleyError in an Answer, and blocks until one of them
 * fires. signIn and selectSenior replay the app's sign-in and senior choice. They store the
 * relative, the senior list and the chosen senior in TalvotecSeniorContext. Proxy calls that take
 * no home or senior argument, such as getMessages or getConsultations, are made only after these
 * two steps. The tests check reads, writes seen on the next read, paging and error text.
 */
package net.talvotec.senior.relatives.io.requestmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.talvotec.senior.relatives.ApiStandIn;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Consulta;
import net.talvotec.senior.relatives.io.model.Familiar;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.MayoresFamiliares;
import net.talvotec.senior.relatives.io.model.MedicacionMayores;
import net.talvotec.senior.relatives.io.model.UserInfo;
import net.talvotec.senior.relatives.io.parser.ConsultaJsonParser;
import net.talvotec.senior.relatives.io.parser.FamiliarJsonParser;
import net.talvotec.senior.relatives.io.parser.MayorJsonParser;
import net.talvotec.senior.relatives.io.parser.MedicacionMayoreJsonParser;
import net.talvotec.senior.relatives.io.parser.UserInfoJsonParser;
import net.talvotec.senior.relatives.toolbox.HashUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.BiConsumer;

/**
 * RequestManager through the real Volley queue against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /**
     * Mutable holder that the two listeners write into. Only the side that fired is set, so json
     * stays null on failure and error stays null on success, and done flips in both cases.
     */
    private static final class Answer {
        JSONObject json;
        VolleyError error;
        boolean done;
    }

    /**
     * call must pass the given listeners on to a proxy method. ApiStandIn.waitFor then polls until
     * done, so a request that calls neither listener keeps the test waiting.
     */
    private static Answer send(BiConsumer<Response.Listener<JSONObject>, Response.ErrorListener> call) {
        final Answer answer = new Answer();
        call.accept(json -> {
            answer.json = json;
            answer.done = true;
        }, error -> {
            answer.error = error;
            answer.done = true;
        });
        ApiStandIn.waitFor(() -> answer.done);
        return answer;
    }

    /**
     * Asks the RequestManager singleton for a proxy on every call instead of keeping one in a
     * field.
     */
    private static RequestManager.RequestProxy api() {
        return RequestManager.getInstance().doRequest();
    }

    @Before
    public void setUp() {
        // Without this reset, the updates, the inserted and deleted medication and the changed
        // messages of one test would show up in the next.
        ApiStandIn.reset();
    }

    /** Sign-in as LoginActivity does it: user info, hash check, the first home's relative. */
    private static UserInfo signIn() {
        // The first nursery home entry supplies both the user id and the database for getRelative,
        // so the relative read is the record of that home.
        UserInfo userInfo = UserInfoJsonParser.parseResult(send((l, e) -> api().getUserInfo(ApiStandIn.EMAIL, l, e)).json);
        Familiar relative = FamiliarJsonParser.parseResult(send((l, e) -> api().getRelative(
                userInfo.getNurseryHomeInfoList().get(0).getUserId(),
                userInfo.getNurseryHomeInfoList().get(0).getDatabase(), l, e)).json);
        // The parsed relative gets the account's full home list before it is stored, so later code
        // reading it from the context can reach every home.
        relative.setNurseryHomeInfoList(userInfo.getNurseryHomeInfoList());
        TalvotecSeniorContext.setRelative(relative);
        return userInfo;
    }

    /**
     * Parses each element of getSeniors' "value" array and tags it with the database it was read
     * from, so each senior carries its own home's database.
     */
    private static List<Mayor> seniors(String database) throws Exception {
        JSONArray value = send((l, e) -> api().getSeniors(database, l, e)).json.getJSONArray("value");
        List<Mayor> seniors = new ArrayList<>();
        for (int i = 0; i < value.length(); i++) {
            Mayor senior = MayorJsonParser.parseResult(value.getJSONObject(i));
            senior.setBbdd(database);
            seniors.add(senior);
        }
        return seniors;
    }

    /**
     * Refetches the list on every call, so a call made after a write returns the server's current
     * state. Stores the list, then the senior whose idMay matches, and throws AssertionError if
     * none matches.
     */
    private static Mayor selectSenior(String database, long idMay) throws Exception {
        List<Mayor> seniors = seniors(database);
        TalvotecSeniorContext.setSeniors(seniors);
        for (Mayor senior : seniors) {
            if (senior.getIdMay() == idMay) {
                TalvotecSeniorContext.setSenior(senior);
                return senior;
            }
        }
        throw new AssertionError("senior " + idMay + " not in " + database);
    }

    @Test
    public void signInReadsTheAccountAndTheRelative() {
        UserInfo userInfo = signIn();

        // The stored password must equal the hash of the returned salt and the known password,
        // which is the same check sign-in performs.
        assertEquals(HashUtils.CalculateHashedPassword(userInfo.getSalt(), ApiStandIn.PASSWORD), userInfo.getPassword());
        assertEquals(2, userInfo.getUserType());
        assertEquals(3, userInfo.getNurseryHomeInfoList().size());
        assertNotNull(userInfo.getLastChangePassword());
        Familiar relative = TalvotecSeniorContext.getRelative();
        assertEquals(ApiStandIn.EMAIL, relative.getEmailFam());
        assertEquals(userInfo.getPassword(), relative.getPasswordFam());
        assertTrue(relative.getTerminosFam());
    }

    @Test
    public void selectingASeniorOfTheSecondHomeUsesTheRelativeRecordOfThatHome() throws Exception {
        UserInfo userInfo = signIn();
        selectSenior("residencia_olivos", 11);

        // After a senior of the second home is picked, the relative in the context is that home's
        // record: its id equals the user id of list entry 1.
        assertEquals(userInfo.getNurseryHomeInfoList().get(1).getUserId(), TalvotecSeniorContext.getRelative().getIdFam());
        // A null link asks for the first page, which is empty for this home.
        JSONObject page = send((l, e) -> api().getMessages(null, l, e)).json;
        assertEquals(0, page.getJSONArray("value").length());
    }

    @Test
    public void monthListHoldsOnlyThatMonth() throws Exception {
        signIn();
        selectSenior("residencia_alba", 1);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so one is added; a date in March gives MONTH 2 and month 3,
        // the 1-based value the API call takes.
        int month = now.get(Calendar.MONTH) + 1;
        int year = now.get(Calendar.YEAR);

        JSONArray value = send((l, e) -> api().getConsultationsForSenior(month, year, l, e)).json.getJSONArray("value");
        JSONArray all = send((l, e) -> api().getConsultations(l, e)).json.getJSONArray("value");

        // Three of the senior's four consultations fall in the current month.
        assertEquals(3, value.length());
        assertEquals(4, all.length());
        for (int i = 0; i < value.length(); i++) {
            Consulta consulta = ConsultaJsonParser.parseResult(value.getJSONObject(i));
            // Each date is read in GMT before its month and year are compared with the requested
            // ones.
            Calendar date = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            date.setTime(consulta.getFechaCon());
            assertEquals(month, date.get(Calendar.MONTH) + 1);
            assertEquals(year, date.get(Calendar.YEAR));
        }
    }

    @Test
    public void seniorUpdateShowsOnTheNextRead() throws Exception {
        signIn();
        Mayor senior = selectSenior("residencia_alba", 1);
        senior.setValoracionMay("Camina sola con andador.");
        senior.setIdComMay(2);

        Answer update = send((l, e) -> api().updateSenior(senior, l, e));

        assertNull(update.error);
        Mayor read = selectSenior("residencia_alba", 1);
        assertEquals("Camina sola con andador.", read.getValoracionMay());
        assertEquals(2, read.getIdComMay());
        // The dining room name comes from the record that the new IdComMay 2 points to, so the
        // re-read resolves the changed id.
        assertEquals("Comedor asistido", read.getComedor().getNombreCom());
    }

    @Test
    public void relativeCheckMarksTheLinkAndKeepsTheRelationship() throws Exception {
        signIn();
        MayoresFamiliares link = selectSenior("residencia_alba", 2).getMayoresFamiliare().get(0);
        // The first link of senior 2 starts unchecked.
        assertFalse(link.getComprobacion_datosMfa());

        send((l, e) -> api().updateSeniorRelativeCheck(link.getIdMfa(), link.getIdParMfa(), l, e));

        MayoresFamiliares read = selectSenior("residencia_alba", 2).getMayoresFamiliare().get(0);
        assertTrue(read.getComprobacion_datosMfa());
        // The check sets the flag and leaves the relationship id at 1.
        assertEquals(1, read.getIdParMfa());
    }

    @Test
    public void insertedMedicationGetsAnIdAndDeletedMedicationIsGone() throws Exception {
        signIn();
        selectSenior("residencia_alba", 2);
        MedicacionMayores medication = new MedicacionMayores();
        medication.setNombreMedic("Metformina");
        medication.setDosisMedic("850 mg");
        medication.setHorarioMedic("14:00");

        MedicacionMayores inserted = MedicacionMayoreJsonParser.parseResult(
                send((l, e) -> api().insertMedication(medication, l, e)).json);
        List<MedicacionMayores> afterInsert = selectSenior("residencia_alba", 2).getMedicacion_Mayores();
        // Deletes medication 3. Afterwards the only medication left is the inserted one, so 3 is
        // the one that existed before the insert.
        Answer delete = send((l, e) -> api().deleteMedication(3, l, e));
        List<MedicacionMayores> afterDelete = selectSenior("residencia_alba", 2).getMedicacion_Mayores();

        assertTrue(inserted.getIdMedic() > 0);
        assertEquals(2, afterInsert.size());
        assertNull(delete.error);
        assertEquals(1, afterDelete.size());
        assertEquals(inserted.getIdMedic(), afterDelete.get(0).getIdMedic());
        assertEquals("Metformina", afterDelete.get(0).getNombreMedic());
    }

    @Test
    public void messagesArePagedToTheLastPage() throws Exception {
        signIn();
        selectSenior("residencia_alba", 1);
        Set<Long> ids = new HashSet<>();
        String next = null;
        int pages = 0;
        do {
            final String link = next;
            JSONObject page = send((l, e) -> api().getMessages(link, l, e)).json;
            JSONArray value = page.getJSONArray("value");
            for (int i = 0; i < value.length(); i++) {
                // Set.add returns false for an IdMen already seen, so a message repeated across
                // pages fails here.
                assertTrue(ids.add(value.getJSONObject(i).getLong("IdMen")));
            }
            // isNull is true both for a missing key and for a JSON null, and either case ends the
            // loop.
            next = page.isNull("odata.nextLink") ? null : page.getString("odata.nextLink");
            pages++;
        } while (next != null);

        // 25 distinct messages over three pages, with id 26 never returned.
        assertEquals(3, pages);
        assertEquals(25, ids.size());
        assertFalse(ids.contains(26L));
    }

    @Test
    public void unknownEmailIsAnHttpErrorWithTheApiMessage() {
        Answer answer = send((l, e) -> api().getUserInfo("nadie@example.com", l, e));

        assertNull(answer.json);
        // The API's 421 status is kept in networkResponse, and VolleyErrorHelper returns the text
        // the API sent rather than a resource string.
        assertEquals(421, answer.error.networkResponse.statusCode);
        assertEquals("No hay ninguna cuenta con el email nadie@example.com",
                VolleyErrorHelper.getMessage(answer.error, RuntimeEnvironment.getApplication()));
    }
}
