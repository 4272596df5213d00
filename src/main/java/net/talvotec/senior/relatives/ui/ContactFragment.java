/*
 * Shows the contact details of the senior's nursery home: two address lines, call, mobile, email
 * and web buttons, and a static map centred on the geocoded address. Data comes from
 * TalvotecSeniorContext. loadData() sets the toolbar and passes the home to loadData(Centro),
 * which fills the views and moves the map camera. loadData(Centro) can run twice: once after the
 * activity is created, and again from setUpMap when getMapAsync delivers the map, so the marker is
 * placed even if the map arrives late. The call buttons dial only once CALL_PHONE is granted, and
 * the request code tells onRequestPermissionsResult which button's number to dial.
 */
package net.talvotec.senior.relatives.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.Centro;
import net.talvotec.senior.relatives.toolbox.IntentUtils;

public class ContactFragment extends VolleyFragment implements OnMapReadyCallback {

	/**
	 * Street line. The second view holds town, province and postal code.
	 */
	private TextView mAddress1TextView;
	private TextView mAddress2TextView;
	/**
	 * Each button shows its number or address as text, and the click handlers read that text back
	 * as the value to dial or open.
	 */
	public Button mTelephoneButton;
	public Button mMovilButton;
	public Button mEmailButton;
	public Button mWebButton;
	/**
	 * Dividers between the contact buttons. loadData(Centro) shows each one only when there is
	 * data on both sides of it.
	 */
	private View mLine1;
	private View mLine2;
	private View mLine3;

	/**
	 * Null until onMapReady assigns it, just before setUpMap uses it.
	 */
	private GoogleMap mGoogleMap;

	public ContactFragment() {
	}


	/**
	 * Two distinct codes for the same CALL_PHONE permission, so the result handler knows whether
	 * to dial the telephone or the mobile number.
	 */
	private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
	private final int MY_PERMISSIONS_REQUEST_CALL_MOVIL = 2;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// If the senior is not loaded yet, loading is retried once after 3000 ms, and only if by
		// then the senior is loaded and the fragment still has its activity.
		if(TalvotecSeniorContext.getSenior() != null) loadData();
		else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() != null && TalvotecSeniorContext.getSenior() != null) loadData();
				}
			}, 3000L);
		}
	}

	/**
	 * Needs a loaded senior, which both callers check. It sets the title and puts the home name in
	 * the subtitle before filling the views.
	 */
	private void loadData() {
		Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.title_activity_contact));
		toolbar.setSubtitle(TalvotecSeniorContext.getSenior().getNurseryHome());
		loadData(TalvotecSeniorContext.getNurseryHome());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_contact, container, false);

		mAddress1TextView = (TextView) mView.findViewById(R.id.address1_TextView);
		mAddress2TextView = (TextView) mView.findViewById(R.id.address2_TextView);
		mTelephoneButton = (Button) mView.findViewById(R.id.contact_telephone_button);
		mMovilButton = (Button) mView.findViewById(R.id.contact_movil_button);
		mEmailButton = (Button) mView.findViewById(R.id.contact_email_button);
		mWebButton = (Button) mView.findViewById(R.id.contact_web_button);
		mLine1 = mView.findViewById(R.id.line1);
		mLine2 = mView.findViewById(R.id.line2);
		mLine3 = mView.findViewById(R.id.line3);

		// The map is a child fragment of the inflated layout. The GoogleMap itself arrives later,
		// in onMapReady.
		SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);

		// Call listeners are attached only on devices with telephony. On other devices the call
		// buttons get no click handler.
		if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			mTelephoneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mTelephoneButton.getText() != null) {
						// Without the permission nothing is dialed now; onRequestPermissionsResult
						// dials if it is granted. Spaces are stripped, so "12 34 56" is dialed as
						// "123456".
						if (ContextCompat.checkSelfPermission(getActivity(),
								Manifest.permission.CALL_PHONE)
								!= PackageManager.PERMISSION_GRANTED) {
							requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
									MY_PERMISSIONS_REQUEST_CALL_PHONE);
						} else
							startActivity(IntentUtils.callPhone(mTelephoneButton.getText().toString().replace(" ", "")));
					}
				}
			});

			mMovilButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mMovilButton.getText() != null) {
						// Same flow as the telephone button, but with the mobile request code so
						// the result dials this button's number.
						if (ContextCompat.checkSelfPermission(getActivity(),
								Manifest.permission.CALL_PHONE)
								!= PackageManager.PERMISSION_GRANTED) {

							requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
									MY_PERMISSIONS_REQUEST_CALL_MOVIL);

						} else
							startActivity(IntentUtils.callPhone(mMovilButton.getText().toString().replace(" ", "")));
					}
				}
			});
		}

		mEmailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Spaces are stripped from the address before the intent is built.
				Intent intent = IntentUtils.sendEmail(mEmailButton.getText().toString().replace(" ", ""), "", "");
				// resolveActivity checks that some app can handle the intent. If none can, a
				// dialog is shown instead of the chooser.
				if (getActivity().getPackageManager().resolveActivity(intent, 0) != null)
					startActivity(Intent.createChooser(intent, getActivity().getString(R.string.text_select)));
				else {
					if (getActivity() != null)
						(new AlertDialog.Builder(getActivity())).setTitle(R.string.alert_title_attention).setMessage(R.string.alert_message_email).setPositiveButton(android.R.string.ok, null).show();
				}
			}
		});

		mWebButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Spaces are stripped from the link, and the same resolve check as for email
				// decides between the chooser and a dialog.
				Intent intent = IntentUtils.openLink(mWebButton.getText().toString().replace(" ", ""));
				if (getActivity().getPackageManager().resolveActivity(intent, 0) != null)
					startActivity(Intent.createChooser(intent, getActivity().getString(R.string.text_select)));
				else {
					if (getActivity() != null)
						(new AlertDialog.Builder(getActivity())).setTitle(R.string.alert_title_attention).setMessage(R.string.alert_message_web).setPositiveButton(android.R.string.ok, null).show();
				}
			}
		});
		return mView;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// The number is read again from the button when the result arrives. A denied or cancelled
		// request returns without dialing.
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startActivity(IntentUtils.callPhone(mTelephoneButton.getText().toString().replace(" ", "")));
				} else {
					return;
				}
				break;
			}
			case  MY_PERMISSIONS_REQUEST_CALL_MOVIL: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startActivity(IntentUtils.callPhone(mMovilButton.getText().toString().replace(" ", "")));
				} else {
					return;
				}
			}
		}
	}

	public void loadData(Centro centro) {
		// Province ids index this array directly. An id of 0 or less means no province.
		String[] provinces = getResources().getStringArray(R.array.provinces_values);

		StringBuilder address = new StringBuilder();

		List<Address> addresses;

		// Builds the geocoder query from the non-null parts, each followed by ", " except the
		// postal code. For example, street "Mayor 1", town "Villa" and code "12345" with no
		// province give "Mayor 1, Villa, 12345".
		address
				.append(centro.getDireccionCen() != null ? centro.getDireccionCen() + ", " : "")
				.append(centro.getPoblacionCen() != null ? centro.getPoblacionCen() + ", " : "")
				.append(centro.getIdProCen() > 0 ? provinces[centro.getIdProCen()] + ", " : "")
				.append(centro.getCpCen() != null ? centro.getCpCen() : "");


		// Uses the device's default locale and asks for at most one match.
		Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
		try {
			// The character º is removed before the lookup.
			addresses = geocoder.getFromLocationName(address.toString().replace("º", ""), 1);
			// With no match, the map is left unchanged and the text below is still filled. If
			// mGoogleMap is still null or the lookup fails, the exception is caught here, and
			// setUpMap repeats the load once the map exists.
			if (addresses.size() > 0){
		        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()        
				.target(new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude())).zoom(15).bearing(0).tilt(0).build()));
		        // The marker is titled with the home name, and its info window is opened at once.
		        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude())).title(centro.getNombreCen())).showInfoWindow();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The street line is set only when present; otherwise it keeps its previous text.
		if (centro.getDireccionCen() != null)
			mAddress1TextView.setText(centro.getDireccionCen().trim());
		// As in the query, a missing town and a province id of 0 or less (none) are left out.
		mAddress2TextView.setText(
				new StringBuilder()
						.append(centro.getPoblacionCen() != null ? centro.getPoblacionCen().trim() : "")
						.append(centro.getIdProCen() > 0 ? " (" + provinces[centro.getIdProCen()].trim() + ")" : "")
						.append(centro.getCpCen() != null ? " \u00B7 CP: " + centro.getCpCen().trim() : "")
						.toString()
		);
		// Each button is made visible and given its trimmed value only when its field is non-null.
		// This method never hides a button.
		if (centro.getTelefonoCen() != null) {
			mTelephoneButton.setVisibility(View.VISIBLE);
			mTelephoneButton.setText(centro.getTelefonoCen().trim());
		}
		if (centro.getMovilCen() != null) {
			mMovilButton.setVisibility(View.VISIBLE);
			mMovilButton.setText(centro.getMovilCen().trim());
		}
		if (centro.getEmailCen() != null) {
			mEmailButton.setVisibility(View.VISIBLE);
			mEmailButton.setText(centro.getEmailCen().trim());
		}
		if (centro.getWebCen() != null) {
			mWebButton.setVisibility(View.VISIBLE);
			mWebButton.setText(centro.getWebCen().trim());
		}
		// Dividers follow the order telephone, email, web, mobile. Each is shown when its field
		// and at least one later field are present. For example, only telephone and mobile give
		// line1 visible and line2 and line3 gone.
		if (centro.getTelefonoCen() != null && (centro.getEmailCen() != null || centro.getWebCen() != null || centro.getMovilCen() != null))
			mLine1.setVisibility(View.VISIBLE);
		else mLine1.setVisibility(View.GONE);
		if (centro.getEmailCen() != null && (centro.getWebCen() != null || centro.getMovilCen() != null))
			mLine2.setVisibility(View.VISIBLE);
		else mLine2.setVisibility(View.GONE);
		if (centro.getWebCen() != null && centro.getMovilCen() != null)
			mLine3.setVisibility(View.VISIBLE);
		else mLine3.setVisibility(View.GONE);

	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mGoogleMap = googleMap;
		setUpMap();
	}
	
	  public void setUpMap() {
		  // Removes any markers already on the map. Turning off every gesture and control makes
		  // the map a fixed view that only loadData(Centro) moves.
		  mGoogleMap.clear();
		  mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
		  mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
		  mGoogleMap.getUiSettings().setAllGesturesEnabled(false);
          mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
          mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
          mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
          mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
          loadData(TalvotecSeniorContext.getNurseryHome());
	  }


}
