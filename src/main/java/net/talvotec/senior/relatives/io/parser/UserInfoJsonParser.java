/*
 * Builds a UserInfo from a JSON object, including a list of NurseryHomeInfo entries taken from the
 * NurseriesHome array. Dates here use the day-first pattern dd/MM/yyyy HH:mm:ss in the JVM's
 * default time zone, not the GMT ISO timestamps of the sibling parsers. JSONException and
 * ParseException are both caught once around the whole body, so either one ends parsing and
 * returns the object as filled so far.
 */
package net.talvotec.senior.relatives.io.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.talvotec.senior.relatives.io.model.NurseryHomeInfo;
import net.talvotec.senior.relatives.io.model.UserInfo;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoJsonParser {
    
    public static UserInfo parseResult(JSONObject in) {
    	// One formatter is made per call and reused for every date in this object; it is not
    	// shared with other calls.
    	final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy' 'HH:mm:ss");
        UserInfo out = new UserInfo();
        
        try {
        	if (!in.isNull("Password")) {
            	out.setPassword(in.getString("Password"));
        	}
            if (!in.isNull("Salt")) {
            	out.setSalt(in.getString("Salt"));
        	}
            if (!in.isNull("AcceptTermsOfUse")) {
            	out.setTermsAccepted(in.getBoolean("AcceptTermsOfUse"));
        	}
            // UserType and CountIncorrectLogin are required; if either is missing, parsing stops
            // at that read.
            out.setUserType(in.getInt("UserType"));
            
            // An empty string is treated like null and leaves the date unset, instead of reaching
            // sdf.parse and failing.
            if (!in.isNull("LastChangePassword") 
            		&& !in.getString("LastChangePassword").isEmpty()) {
        		// Wrapping the parsed Date in a Joda DateTime and calling toDate gives a Date for
        		// the same instant.
        		Date pass = new DateTime(sdf.parse(in.getString("LastChangePassword"))).toDate();
        		out.setLastChangePassword(pass);
            }
            out.setCountIncorrectLogin(in.getInt("CountIncorrectLogin"));
            
            // The list is only assigned after every entry has parsed. A missing required key or a
            // bad date in any entry leaves NurseryHomeInfoList unset entirely.
            if (!in.isNull("NurseriesHome")) {
            	JSONArray nrJson = in.getJSONArray("NurseriesHome");
            	List<NurseryHomeInfo> nurseryHomeInfoList = new ArrayList<>();
            	
            	for (int i = 0; i < nrJson.length(); i++) {
            		NurseryHomeInfo nurseryHomeInfo = new NurseryHomeInfo();
            		JSONObject p = nrJson.getJSONObject(i);
            		// Name, DatabaseName, UserId and IdEmpCen are required for each entry, while
            		// isDemo and the two dates are optional.
            		nurseryHomeInfo.setName(p.getString("Name"));
            		nurseryHomeInfo.setDatabase(p.getString("DatabaseName"));
            		nurseryHomeInfo.setUserId(p.getLong("UserId"));
            		nurseryHomeInfo.setIdEmp(p.getInt("IdEmpCen"));
            		if (!p.isNull("isDemo")) {
            			nurseryHomeInfo.setIsDemo(p.getBoolean("isDemo"));
            		}
            		
            		if (!p.isNull("FechaAlta") && !p.getString("FechaAlta").isEmpty()) {
            			nurseryHomeInfo.setFechaAlta(new DateTime(sdf.parse(p.getString("FechaAlta"))).toDate());
            		}
            		
            		if (!p.isNull("FechaBaja") && !p.getString("FechaBaja").isEmpty()) {
            			nurseryHomeInfo.setFechaBaja(new DateTime(sdf.parse(p.getString("FechaBaja"))).toDate());
            		}
            		nurseryHomeInfoList.add(nurseryHomeInfo);
            	}

            	out.setNurseryHomeInfoList(nurseryHomeInfoList);
            }
        } catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

        return out;
    }
}
