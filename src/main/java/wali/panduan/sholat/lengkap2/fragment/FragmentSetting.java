/*
 * Shows the five daily prayer times and lets the user set where they come from, either by picking
 * a province and city or by using the device's last known location. It also switches each prayer's
 * reminder on or off. Button taps go through onClick. Saving a city either shows a stored schedule
 * or starts a download that reports back through onTaskFinish. The automatic button reads the
 * location in createLocationRequest and computes the schedule from it. The GlobalVariable
 * singleton holds the shared state: the province list, the five reminder flags, the coordinates
 * and the key-value storage helpers. Both slow paths share one progressDialog field and a
 * five-second timer that replaces the spinner with a failure message if it is still up.
 */
package wali.panduan.sholat.lengkap2.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Arrays;

import wali.panduan.sholat.lengkap2.R;
import wali.panduan.sholat.lengkap2.data.GlobalVariable;
import wali.panduan.sholat.lengkap2.entity.CityEntity;
import wali.panduan.sholat.lengkap2.entity.ProvinsiEntity;
import wali.panduan.sholat.lengkap2.utils.Tools;
import wali.panduan.sholat.lengkap2.utils.ViewAnimation;

/**
 * Listens to every button on the screen, and acts as the JadwalTaskListener so the download task
 * can call onTaskFinish when it ends.
 */
public class FragmentSetting extends Fragment implements View.OnClickListener, GlobalVariable.JadwalTaskListener {

	/**
	 * Assigned in onCreateView; the reminder flags, province list and coordinates changed here
	 * live on this shared object, not on the fragment.
	 */
	GlobalVariable global = null;
	View view;
	private static final String TAG = "Jadwal Sholat";
	Button kota, provinsi, auto, hide, save, setting;
	ArrayList<ProvinsiEntity> arrProvinsi;
	/**
	 * selectedProvinsi must be set before the city dialog opens; selectedKota decides whether save
	 * proceeds and is read again in onTaskFinish.
	 */
	ProvinsiEntity selectedProvinsi = null;
	CityEntity selectedKota = null;
	TextView subuh, zuhur, ashar, magrib, isya, locationText;
	ImageView subuhNotif, zuhurNotif, asharNotif, magribNotif, isyaNotif;
	/**
	 * Shared by the save flow, the automatic flow, their timers and their callbacks; each flow
	 * replaces the dialog, so any dismiss acts on the one created last.
	 */
	AlertDialog.Builder builder;
	AlertDialog progressDialog = null;

	private View lyt_expand_input;
	private NestedScrollView nested_scroll_view;
	private ImageButton bt_toggle_input;
	private FusedLocationProviderClient mFusedLocationClient = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root layout's own layout parameters are not applied
		// against the container.
		view = inflater.inflate(R.layout.app_news_fragment_setting, null);
		this.setHasOptionsMenu(true);

		nested_scroll_view = view.findViewById(R.id.nested_scroll_view);

		// animation transition
		bt_toggle_input = view.findViewById(R.id.bt_toggle_input);
		bt_toggle_input.setOnClickListener(this);

		provinsi = view.findViewById(R.id.provinsi);
		provinsi.setOnClickListener(this);

		kota = view.findViewById(R.id.kota);
		kota.setOnClickListener(this);

		auto = view.findViewById(R.id.auto);
		auto.setOnClickListener(this);

		save = view.findViewById(R.id.bt_save_input);
		save.setOnClickListener(this);

		hide = view.findViewById(R.id.bt_hide_input);
		hide.setOnClickListener(this);

		lyt_expand_input = view.findViewById(R.id.lyt_expand_input);
		// The section starts collapsed, which matches the arrow's starting rotation of 0 that
		// toggleArrow reads as closed.
		lyt_expand_input.setVisibility(View.GONE);

		locationText = view.findViewById(R.id.lokasi);
		// Shows the last saved city name, or "not found" before any city or location has been
		// stored.
		locationText.setText(GlobalVariable.getStringForKey("cityName", "not found", getActivity()));

		subuh = view.findViewById(R.id.subuh);
		zuhur = view.findViewById(R.id.zuhur);
		ashar = view.findViewById(R.id.ashar);
		magrib = view.findViewById(R.id.maghrib);
		isya = view.findViewById(R.id.isya);

		global = GlobalVariable.getInstance(getActivity());
		// The province list is loaded into the singleton only when it is empty, so later creations
		// of this screen reuse it.
		if (global.provinsiList.size() == 0) {
			global.provinsiList = global.getProvinsi(getActivity());
		}

		// The schedule arrives as one comma-separated string; with parts p0 to p6, Subuh shows p0,
		// Zuhur p2, Ashar p3, Maghrib p5 and Isya p6, so p1 and p4 are never displayed.
		String jadwal = global.calculateJadwalSholat(getActivity(), false);
		String[] jadwals = jadwal.split(",");

		Log.w("JADWAL", "=== jadwal = " + Arrays.toString(jadwals));
		// The same part-to-label mapping is repeated in the save branch, onTaskFinish and the
		// location callback, so a change to it must be made in all four places.
		if (jadwals.length > 5) {
			subuh.setText(jadwals[0]);
			zuhur.setText(jadwals[2]);
			ashar.setText(jadwals[3]);
			magrib.setText(jadwals[5]);
			isya.setText(jadwals[6]);
		}

		arrProvinsi = GlobalVariable.getInstance(this.getActivity()).getProvinsi(getActivity());

		// The flag is written false first, so the all-on reminder default applies only on the very
		// first creation; the flags are not persisted here, only when a bell is tapped.
		boolean isFirstJadwalOpen = GlobalVariable.getBoolForKey("IS_FIRST_JADWAL_OPEN", true, getActivity());
		if (isFirstJadwalOpen) {
			GlobalVariable.setBoolForKey("IS_FIRST_JADWAL_OPEN", false, getActivity());

			global.isSubuh = true;
			global.isZuhur = true;
			global.isAshar = true;
			global.isMaghrib = true;
			global.isIsya = true;

		}
		subuhNotif = view.findViewById(R.id.notifSubuh);
		subuhNotif.setOnClickListener(this);
		zuhurNotif = view.findViewById(R.id.notifzuhur);
		zuhurNotif.setOnClickListener(this);
		asharNotif = view.findViewById(R.id.notifAshar);
		asharNotif.setOnClickListener(this);
		magribNotif = view.findViewById(R.id.notifMaghrib);
		magribNotif.setOnClickListener(this);
		isyaNotif = view.findViewById(R.id.notifIsya);
		isyaNotif.setOnClickListener(this);

		// Each bell icon mirrors its flag on the singleton: active when on, off otherwise.
		subuhNotif.setImageResource(global.isSubuh ? R.drawable.notifications_active : R.drawable.notifications_off);
		zuhurNotif.setImageResource(global.isZuhur ? R.drawable.notifications_active : R.drawable.notifications_off);
		asharNotif.setImageResource(global.isAshar ? R.drawable.notifications_active : R.drawable.notifications_off);
		magribNotif.setImageResource(global.isMaghrib ? R.drawable.notifications_active : R.drawable.notifications_off);
		isyaNotif.setImageResource(global.isIsya ? R.drawable.notifications_active : R.drawable.notifications_off);

		return view;
	}

	@Override
	public void onClick(View v) {

		// Buttons are matched by identity, so a field that now points to another view changes
		// which branch a tap reaches.
		if (v.equals(setting)) {
			showSettingDialog();
		} else if (v.equals(bt_toggle_input) || v.equals(hide)) {
			// The arrow is passed in both cases because its rotation is what records whether the
			// section is open.
			toggleSectionInput(bt_toggle_input);
		} else if (v.equals(provinsi)) {
			showDialogProvinsi();
		} else if (v.equals(kota)) {
			showDialogkota();
		} else if (v.equals(save)) {
			// Without a chosen city nothing is stored and the user is told to pick a province and
			// a city.
			if (selectedKota != null) {
				GlobalVariable.setStringForKey("cityName", selectedKota.cityName, getActivity());
				GlobalVariable.setStringForKey("selectedKotaKey", selectedKota.cityId, getActivity());
				locationText.setText(selectedKota.cityName);

				// Auto mode is switched off as soon as a city is saved, before its schedule is
				// known and whether or not the download works.
				GlobalVariable.setBoolForKey("isAutoMode", false, getActivity());

				// A non-null result skips the download and the spinner; the stored times are shown
				// as after a download.
				String jadwal = global.getJadwalKemenag(getActivity(), selectedKota.cityId);
				if (jadwal == null) {
					// The task receives the endpoint and the city id as its parameters and ends by
					// calling onTaskFinish on this fragment.
					new GlobalVariable.getJadwalTask(getActivity(), this)
							.execute(new String[] { "https://api.prayer-times.example/myquran/jadwalsholat", selectedKota.cityId });

					builder = getDialogProgressBar();
					progressDialog = builder.create();
					progressDialog.show();

					// After five seconds, if the download has not flagged itself finished and the
					// spinner is still up, the spinner is replaced by a failure message, unless the
					// screen has been left. The isShowing check stops a second message once
					// onTaskFinish has already dismissed it.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							// download still unfinished and the progress dialog still shown
							if (GlobalVariable.isGetJadwalFinished == false) {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
									// show dialog to notify that the download failed, unless the screen has
									// been left
									if (getActivity() == null)
										return;
									new AlertDialog.Builder(getActivity())
											.setMessage("Gagal mengunduh data dari server, tekan tombol Otomatis atau coba lagi besok")
											.setPositiveButton("OK", new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialogInterface, int i) {
													dialogInterface.dismiss();
												}
											}).show();
								}
							}
						}
					}, 5000);
				} else {
					String[] jadwals = jadwal.split(",");
					if (jadwals.length > 5) {
						subuh.setText(jadwals[0]);
						zuhur.setText(jadwals[2]);
						ashar.setText(jadwals[3]);
						magrib.setText(jadwals[5]);
						isya.setText(jadwals[6]);
						toggleSectionInput(bt_toggle_input);
					}
				}
			} else {
				new AlertDialog.Builder(getActivity()).setMessage("Provinsi dan Kota harus dipilih")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();
							}
						}).show();
			}
		} else if (v.equals(auto)) {

			// Reuses the spinner builder, adding a message about the location lookup.
			builder = getDialogProgressBar().setMessage("Get location using gps...");
			progressDialog = builder.create();
			progressDialog.show();
			// createLocationRequest can return without doing anything (no permission, GPS off);
			// then nothing dismisses the spinner, and after 5000 ms this timer removes it and
			// shows the GPS failure message.
			createLocationRequest();

			// wait and check jika true gps terlalu lama
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// location not received yet while the progress dialog still shown
					if (progressDialog.isShowing()) {
						// A spinner already dismissed by the success or failure callback makes
						// this timer do nothing.
						progressDialog.dismiss();
						// show dialog to notify that getting the location from gps failed, unless the
						// screen has been left
						if (getActivity() == null)
							return;
						new AlertDialog.Builder(getActivity())
								.setMessage(
										"Gagal mendapatkan lokasi dari GPS, silahkan pilih provinsi dan kota secara mannual.")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										dialogInterface.dismiss();
									}
								}).show();
					}
				}
			}, 5000);

		} else if (v.equals(subuhNotif)) {
			Log.w(TAG, "=== MASUK SUBUH NOTIF " + global.isSubuh);
			// Each bell flips its flag on the singleton, swaps its icon and saves at once through
			// saveSetting, so no save button is needed for reminders.
			global.isSubuh = !global.isSubuh;
			subuhNotif.setImageResource(
					global.isSubuh ? R.drawable.notifications_active : R.drawable.notifications_off);
			global.saveSetting(getActivity());
		} else if (v.equals(zuhurNotif)) {
			global.isZuhur = !global.isZuhur;
			zuhurNotif.setImageResource(
					global.isZuhur ? R.drawable.notifications_active : R.drawable.notifications_off);
			global.saveSetting(getActivity());
		} else if (v.equals(asharNotif)) {
			global.isAshar = !global.isAshar;
			asharNotif.setImageResource(
					global.isAshar ? R.drawable.notifications_active : R.drawable.notifications_off);
			global.saveSetting(getActivity());
		} else if (v.equals(magribNotif)) {
			global.isMaghrib = !global.isMaghrib;
			magribNotif.setImageResource(
					global.isMaghrib ? R.drawable.notifications_active : R.drawable.notifications_off);
			global.saveSetting(getActivity());
		} else if (v.equals(isyaNotif)) {
			global.isIsya = !global.isIsya;
			isyaNotif.setImageResource(
					global.isIsya ? R.drawable.notifications_active : R.drawable.notifications_off);
			global.saveSetting(getActivity());
		}
	}

	/**
	 * Builds the spinner dialog without showing it and also stores the builder in the field;
	 * callers create and show the dialog themselves.
	 */
	public AlertDialog.Builder getDialogProgressBar() {
		builder = new AlertDialog.Builder(this.getActivity());
		builder.setTitle("Mengambil data dari server...");
		final ProgressBar progressBar = new ProgressBar(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(params);
		builder.setView(progressBar);
		return builder;
	}

	private void showDialogkota() {
		// Does nothing until a province with a city list has been chosen.
		if (selectedProvinsi == null) {
			return;
		}
		if (selectedProvinsi.listkota == null) {
			return;
		}
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(this.getActivity());
		builderSingle.setIcon(R.mipmap.ic_launcher);
		builderSingle.setTitle("Pilih Kota:-");
		final ArrayAdapter<CityEntity> arrayAdapter = new ArrayAdapter<CityEntity>(getActivity(),
				android.R.layout.select_dialog_singlechoice);
		// ArrayAdapter labels each row with the entity's toString result.
		arrayAdapter.addAll(selectedProvinsi.listkota);
		builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Picking a city only remembers it and enables save; nothing is stored until save
				// is tapped.
				selectedKota = arrayAdapter.getItem(which);
				kota.setText(selectedKota.cityName);
				save.setEnabled(true);
			}
		});
		builderSingle.show();
	}

	private void showDialogProvinsi() {
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(this.getActivity());
		builderSingle.setIcon(R.mipmap.ic_launcher);
		builderSingle.setTitle("Pilih Provinsi:-");

		final ArrayAdapter<ProvinsiEntity> arrayAdapter = new ArrayAdapter<ProvinsiEntity>(getActivity(),
				android.R.layout.select_dialog_singlechoice);
		// The dialog lists global.provinsiList, the list loaded once into the singleton, not
		// arrProvinsi.
		arrayAdapter.addAll(global.provinsiList);

		builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Choosing a province leaves selectedKota and the city label as they were.
				selectedProvinsi = arrayAdapter.getItem(which);
				provinsi.setText(selectedProvinsi.provinceName);
			}
		});
		builderSingle.show();
	}

	private void toggleSectionInput(View v) {
		// An arrow at rotation 0 means closed: this call turns it to 180 and expands; any other
		// rotation turns it back to 0 and collapses.
		boolean show = toggleArrow(v);
		if (show) {
			ViewAnimation.expand(lyt_expand_input, new ViewAnimation.AnimListener() {
				@Override
				public void onFinish() {
					// Scrolling waits for the expansion to finish so it aims at the section's full
					// height.
					Tools.nestedScrollTo(nested_scroll_view, lyt_expand_input);
				}
			});
		} else {
			ViewAnimation.collapse(lyt_expand_input);
		}
	}

	public boolean toggleArrow(View view) {
		// The rotation is read at the moment of the tap; during the 200 ms turn to 180 it is no
		// longer exactly 0, so a second quick tap takes the collapse branch.
		if (view.getRotation() == 0) {
			view.animate().setDuration(200).rotation(180);
			return true;
		} else {
			view.animate().setDuration(200).rotation(0);
			return false;
		}
	}

	public void showSettingDialog() {
		final Dialog dialog = new Dialog(this.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_lokasi);
		dialog.setCancelable(true);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// These assignments point the auto, provinsi and kota fields at the dialog's views, so
		// onClick's identity checks then compare against them; no listeners are attached to them
		// here.
		auto = dialog.findViewById(R.id.auto);
		provinsi = dialog.findViewById(R.id.provinsi);
		kota = dialog.findViewById(R.id.kota);

		ImageButton closeButton = dialog.findViewById(R.id.bt_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button saveButton = dialog.findViewById(R.id.bt_save);
		// The save button in this dialog only closes it.
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		// The full-width, wrap-height attributes are applied after show, onto the window the
		// dialog is displayed in.
		dialog.getWindow().setAttributes(lp);

	}

	/**
	 * Called by the download task. It reads the stored schedule for selectedKota again; null means
	 * nothing was stored for that city and the failure message is shown. A screen that has been
	 * left only loses its spinner.
	 */
	@Override
	public void onTaskFinish() {

		// dismiss dialog after finish
		progressDialog.dismiss();
		// The spinner is dismissed first, so a screen that has been left still loses it before
		// this early return.
		if (getActivity() == null)
			return;

		// The lookup uses whatever selectedKota holds when the task ends.
		String jadwal = global.getJadwalKemenag(this.getActivity(),
				selectedKota.cityId);
		if (jadwal != null) {
			String[] jadwals = jadwal.split(",");

			if (jadwals.length > 5) {
				subuh.setText(jadwals[0]);
				zuhur.setText(jadwals[2]);
				ashar.setText(jadwals[3]);
				magrib.setText(jadwals[5]);
				isya.setText(jadwals[6]);
				toggleSectionInput(bt_toggle_input);
			}
		} else {
			// show dialog to notify that the download failed

			new AlertDialog.Builder(this.getActivity())
					.setMessage(
							"Gagal mengunduh data dari server, tekan tombol Otomatis atau coba lagi besok ")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
						}
					}).show();
		}
	}

	private void createLocationRequest() {

		// With neither fine nor coarse location granted the method returns without requesting
		// permission, leaving the timer to report failure.
		if (ActivityCompat.checkSelfPermission(this.getActivity(),
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this.getActivity(),
						Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		Log.w(TAG, " == START createLocationRequestOnBackground. 2");

		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		String provider = Settings.Secure.getString(getActivity().getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		// The method also returns when GPS is disabled or the allowed-providers setting is null or
		// empty.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || provider == null
				|| provider.equals("")) {
			return;
		}

		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

		// Asks only for the last known location, not a fresh fix; listeners bound to the activity
		// are removed when it stops.
		mFusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
			@Override
			public void onSuccess(Location location) {

				// A null location does nothing here, so the spinner stays until the five-second
				// timer reports failure.
				if (location != null) {

					global.latitude = location.getLatitude();
					global.longitude = location.getLongitude();

					// The coordinates are stored as floats, so they keep less precision than the
					// doubles held on the singleton.
					GlobalVariable.setFloatForKey("latitude", (float) global.latitude, getActivity());
					GlobalVariable.setFloatForKey("longitude", (float) global.longitude, getActivity());

					Log.w(" LOCATION CALLBACK", "== Lat Long " + global.latitude + "," + global.longitude);

					// The time zone is looked up before the schedule is calculated with the
					// location-based argument.
					global.getTimeZone(getActivity());
					GlobalVariable.setBoolForKey("isAutoMode", true, getActivity());

					String jadwal = global.calculateJadwalSholat(getActivity(), true);
					String[] jadwals = jadwal.split(",");
					// Dismissing before the length check closes the spinner even when too few
					// parts come back, and the timer then stays silent.
					progressDialog.dismiss();

					if (jadwals.length > 5) {
						subuh.setText(jadwals[0]);
						zuhur.setText(jadwals[2]);
						ashar.setText(jadwals[3]);
						magrib.setText(jadwals[5]);
						isya.setText(jadwals[6]);
						toggleSectionInput(bt_toggle_input);
						// The label is read back from storage rather than from a city pick, with
						// an empty default when nothing has been stored.
						locationText.setText(GlobalVariable.getStringForKey("cityName", "", getActivity()));

					}

				}

			}
		}).addOnFailureListener(getActivity(), new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				e.printStackTrace();
				// Dismissing here makes the timer skip its own message, so only this one is shown.
				progressDialog.dismiss();

				// show dialog to notify that error occur

				new AlertDialog.Builder(getActivity()).setMessage("Fail get location, please select manually")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();
							}
						}).show();
			}

		});

	}

}
