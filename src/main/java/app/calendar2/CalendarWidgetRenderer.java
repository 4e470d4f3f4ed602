/*
 * Draws calendar home-screen widgets as bitmaps: a 512×512 day tile, a 1107×512 event list with a
 * month grid, and an 800×800 agenda. Each render method uses the events list it is given or, when
 * that is null, calls loadTodayEvents, which queries the calendar provider and sorts the results
 * with EventComparator. The render methods then paint the theme background and optionally switch
 * the paint's typeface to a theme font. Next they stack events with drawEvent until space runs out
 * and summarise the rest with drawMoreEvents. Last, they clip the bitmap to rounded corners. One
 * Paint is shared across all these calls, so each helper resets the style, width, colour and size
 * it draws with.
 */
package app.calendar2;

import android.Manifest;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.provider.CalendarContract;

import app.calendar.CalendarEvent;
import app.icons.IconHelper;
import app.model.CalendarTheme;

import clock.render.FontLoader;

import com.welrovan.themefree.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class CalendarWidgetRenderer {
	/**
	 * Draws one event at vertical offset startY: a coloured bar at x=45 in the event's colour, the
	 * title at x=65, and, for timed events, a faded "HH:mm - HH:mm" line below. Returns the height
	 * used, 50 for all-day events and 110 for timed ones; callers add that height and their own
	 * gap to their running y position.
	 */
	public static int drawEvent(
		final Context context, final Canvas canvas, final Paint paint, final int startY,
		final CalendarEvent event, final int maxLengthTitle, final CalendarTheme theme
	) {
		// Any allDay value other than 1 counts as timed and gets the taller 110 slot, which leaves
		// room for the time line.
		int giantSize = 50;
		if (event.allDay != 1) {
			giantSize = 110;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(14);
		// setColor also sets the alpha from the colour's own alpha channel, which clears the 135
		// alpha left by an earlier time line or "more" line.
		paint.setColor(event.color);

		canvas.drawLine(45, startY, 45, (startY + giantSize), paint);
		String title = event.title;
		if (title == null || title.isEmpty()) {
			title = context.getString(R.string.new_event);
		}
		// A title longer than the limit keeps its first maxLengthTitle - 2 characters plus an
		// ellipsis. With a limit of 18, a 25-character title becomes 16 characters and "...", 19
		// in all. The limit must be at least 2 for substring to work; the callers here pass 18 or
		// 27.
		if (title.length() > maxLengthTitle) {
			title = title.substring(0, maxLengthTitle - 2) + "...";
		}
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextSize(43);
		paint.setColor(theme.otherColor);
		canvas.drawText(title, 65, startY + 42, paint);

		// The height doubles as the timed flag here.
		if (giantSize == 110) {
			final StringBuilder builder = new StringBuilder();
			final Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(event.startDate);

			// Hours come in 24-hour form from HOUR_OF_DAY, in the device's default time zone.
			builder.append(IconHelper.formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)));
			builder.append(":");
			builder.append(IconHelper.formatTwoDigits(calendar.get(Calendar.MINUTE)));
			// The end time is shown only when it is later than the start, so a zero-length event
			// shows only its start.
			if (event.endDate > event.startDate) {
				builder.append(" - ");
				calendar.setTimeInMillis(event.endDate);
				builder.append(IconHelper.formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)));
				builder.append(":");
				builder.append(IconHelper.formatTwoDigits(calendar.get(Calendar.MINUTE)));
			}
			paint.setTextSize(40);
			paint.setStyle(Paint.Style.FILL);
			// Alpha is set after setColor, since setColor would override it.
			paint.setAlpha(135);
			canvas.drawText(builder.toString(), 65, startY + 102, paint);
		}

		return giantSize;
	}

	/**
	 * Draws a short bar in a fixed colour and the text "<moreCount> <other_event string>" in a
	 * 40-pixel slot at startY. Callers pass the number of events they could not fit.
	 */
	public static void drawMoreEvents(
		final Context context, final Canvas canvas, final Paint paint, int moreCount,
		int startY, final CalendarTheme theme
	) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(14);
		paint.setColor(Color.parseColor("#9fe1e7"));

		canvas.drawLine(45, startY, 45, startY + 40, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(38);
		paint.setColor(theme.otherColor);
		paint.setAlpha(135);
		canvas.drawText(moreCount + " " + context.getString(R.string.other_event), 65, startY + 36, paint);
	}

	/**
	 * Fills the full w×h area. A non-null theme uses its background image file, stretched to the
	 * area, when the file decodes, and otherwise a three-colour gradient from the theme. A null
	 * theme gives a fixed, nearly opaque colour. A missing or unreadable image path makes
	 * decodeFile return null, which falls through to the gradient.
	 */
	public static void drawBackground(
		final Canvas canvas, final int w, final int h, final Paint p, final CalendarTheme theme
	) {
		if (theme != null) {
			Bitmap image = null;
			if (theme.imageBackground != null && !theme.imageBackground.isEmpty()) {
				image = BitmapFactory.decodeFile(theme.imageBackground);
			}
			if (image != null) {
				canvas.drawBitmap(image, null, new Rect(0, 0, w, h), null);
			}
			else {
				IconHelper.drawGradientBackground(
					canvas, w, h, theme.primaryColor, theme.secondaryColor,
					theme.tertiaryColor, p
				);
			}
		}
		else {
			canvas.drawColor(Color.parseColor("#eeffffff"));
		}
	}

	/**
	 * Returns events from the calendar provider whose start falls within today in the device's
	 * time zone. An event is kept when it is all-day or has not yet started. The list is sorted
	 * with all-day events first, then by start time. Without READ_CALENDAR permission, or when the
	 * query returns null or no rows, the list is empty.
	 */
	public static ArrayList<CalendarEvent> loadTodayEvents(final Context context) {
		final ArrayList<CalendarEvent> result = new ArrayList<CalendarEvent>();
		boolean calendarPermissionGranted;
		if (Build.VERSION.SDK_INT >= 23) {
			// Permission is checked at runtime only from API 23 on; 0 is
			// PackageManager.PERMISSION_GRANTED, and older versions grant the permission at
			// install time.
			calendarPermissionGranted = context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == 0;
		}
		else {
			calendarPermissionGranted = true;
		}

		if (calendarPermissionGranted) {
			final Calendar startCal = Calendar.getInstance();
			startCal.set(Calendar.HOUR_OF_DAY, 0);
			startCal.set(Calendar.MINUTE, 0);
			startCal.set(Calendar.SECOND, 0);
			startCal.set(Calendar.MILLISECOND, 0);

			long startTime = startCal.getTimeInMillis();
			// Window runs from today's midnight to 86,300,000 ms later, 100 s short of a full day.
			startCal.add(Calendar.MILLISECOND, 86300000);
			// Only the start time is filtered, so an event that began yesterday and runs into
			// today is not returned. The projection order fixes the column indexes 0 to 5 that are
			// read below.
			final Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
				new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.ALL_DAY, CalendarContract.Events.DISPLAY_COLOR},
				"(( dtstart >= " + startTime + " ) AND ( dtstart <= " + startCal.getTimeInMillis() + " ))", null, null
			);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					do {
						final String title = cursor.getString(0);
						final String description = cursor.getString(1);
						final long startDate = cursor.getLong(2);
						final long endDate = cursor.getLong(3);
						final int isAllDay = cursor.getInt(4);
						final int color = cursor.getInt(5);

						// Timed events that already started earlier today are dropped, while
						// all-day events are kept all day.
						if (isAllDay == 1 || startDate >= System.currentTimeMillis()) {
							final CalendarEvent addEvent = new CalendarEvent(title, description, startDate, endDate, isAllDay, color);
							result.add(addEvent);
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
			}

			if (result.size() > 0) {
				Collections.sort(result, EventComparator.instance);
			}
		}
		return result;
	}

	/**
	 * Renders the 512×512 day tile: the weekday name and day number at the top, then at most two
	 * events and a "more" line. theme must be non-null, because theme.font is read before
	 * drawBackground's null check. Only a load started here is guarded: a load that throws becomes
	 * an empty list.
	 */
	public static Bitmap renderSmallWidget(
		final Context context, ArrayList<CalendarEvent> existing,
		final CalendarTheme theme
	) {
		final Calendar today = Calendar.getInstance();
		final String dayName = weekdayName(context, today).toUpperCase();
		final String day = "" + today.get(Calendar.DAY_OF_MONTH);

		ArrayList<CalendarEvent> events;
		if (existing != null) {
			events = existing;
		}
		else {
			try {
				events = loadTodayEvents(context);
			}
			catch (Exception iox) {
				events = new ArrayList<CalendarEvent>();
			}
		}

		final Bitmap result = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(result);

		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// FontLoader sets the paint's typeface from fonts/<theme.font> in the assets, and the
		// typeface stays on the paint for every later text draw.
		if (theme.font != null && !theme.font.isEmpty()) {
			final AssetManager assets = context.getAssets();
			final StringBuilder location = new StringBuilder("fonts/");
			FontLoader.loadFont(location, theme.font, assets, paint);
		}

		drawBackground(canvas, 512, 512, paint, theme);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(0.7f);
		paint.setColor(theme.todayColor);
		paint.setTextSize(43);
		canvas.drawText(dayName, 45, 90, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(theme.otherColor);
		paint.setTextSize(113);
		canvas.drawText(day, 45, 200, paint);

		// The first event is drawn at y=270 and moves lastPosition forward by its height plus 20.
		// An all-day event ends at 340 (270+20+50) and a timed one ends at 400 (270+20+110).
		int lastPosition = 270;
		if (events.size() != 0) {
			for (int icon = 0; icon < events.size(); icon++) {
				final CalendarEvent event = events.get(icon);
				if (icon != 0) {
					boolean allDay = false;
					if (event.allDay == 1) {
						allDay = true;
					}
					if (lastPosition == 340 && allDay) {
						final int localStart = lastPosition + 10;
						final int giantSize = drawEvent(
							context, canvas, paint, localStart,
							events.get(icon), 18, theme
						);
						drawMoreEvents(
							context, canvas, paint, (events.size() - 2),
							lastPosition + giantSize + 40, theme
						);
						break;
					}
					else {
						drawMoreEvents(
							context, canvas, paint, (events.size() - 1),
							lastPosition + 30, theme
						);
						break;
					}
				}
				else {
					final int giantSize = drawEvent(
						context, canvas, paint, lastPosition, event,
						18, theme
					);
					lastPosition += 20 + giantSize;
				}
			}
		}
		else {
			// With no events, two faded lines say there are none today.
			paint.setTextSize(43);
			paint.setColor(theme.otherColor);
			paint.setAlpha(135);
			canvas.drawText(context.getString(R.string.no_event), 45, 350, paint);
			canvas.drawText(context.getString(R.string.today).toLowerCase(), 45, 400, paint);
		}

		// Alpha goes back to 255 because the same paint draws the mask; a faded mask would make
		// DST_IN fade the whole widget.
		paint.setAlpha(255);

		// make final image rounded
		final Bitmap mask = Bitmap.createBitmap(
			result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_4444
		);
		// The corner radius is a tenth of the height, computed in integer math: 512 / 10 = 51.
		final float rounds = mask.getHeight() / 10;
		final Canvas maskCanvas = new Canvas(mask);
		// The mask starts fully transparent, and the opaque rounded rectangle marks the area to
		// keep. Drawing the mask back with DST_IN keeps each widget pixel in proportion to the
		// mask's alpha, so the corners outside the rectangle become transparent.
		maskCanvas.drawRoundRect(
			0f, 0f, mask.getWidth(), mask.getHeight(),
			rounds, rounds, paint
		);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, 0f, 0f, paint);
		paint.setXfermode(null);
		return result;
	}

	/**
	 * Renders the wide widget: an event list on the left starting at y=40, and, from x=595 on the
	 * right, the month name and a Monday-first month grid with today circled.
	 */
	public static Bitmap renderMonthWidget(
		final Context context, ArrayList<CalendarEvent> existing,
		final CalendarTheme theme
	) {
		ArrayList<CalendarEvent> events;
		if (existing != null) {
			events = existing;
		}
		else {
			// Unlike the small tile, a load failure here is not caught and propagates to the
			// caller.
			events = loadTodayEvents(context);
		}

		final Bitmap result = Bitmap.createBitmap(1107, 512, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(result);

		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The background is drawn before the font loads; the font affects only text drawn after it
		// is set.
		drawBackground(canvas, 1107, 512, paint, theme);

		if (theme.font != null && !theme.font.isEmpty()) {
			final AssetManager assets = context.getAssets();
			final StringBuilder location = new StringBuilder("fonts/");
			FontLoader.loadFont(location, theme.font, assets, paint);
		}

		int lastPosition = 40;
		if (events.size() != 0) {
			for (int icon = 0; icon < events.size(); icon++) {
				// Events keep stacking while lastPosition is at most 330, and all-day events are
				// drawn regardless of space. Each timed event takes 110+23 pixels. Three timed
				// events move lastPosition 40 → 173 → 306 → 439, so a fourth timed event becomes a
				// "more" line that counts it and all after it.
				if (lastPosition > 330 && events.get(icon).allDay != 1) {
					drawMoreEvents(
						context, canvas, paint, (events.size() - icon),
						lastPosition, theme
					);
					break;
				}
				else {
					final int giantSize = drawEvent(
						context, canvas, paint, lastPosition,
						events.get(icon), 18, theme
					);
					lastPosition += 23 + giantSize;
				}
			}
		}
		else {
			paint.setTextSize(43);
			paint.setColor(theme.otherColor);
			paint.setAlpha(135);
			canvas.drawText(context.getString(R.string.no_event), 45, 256, paint);
			canvas.drawText(context.getString(R.string.today).toLowerCase(), 45, 305, paint);
		}

		final Calendar today = Calendar.getInstance();
		paint.setColor(theme.todayColor);
		paint.setTextSize(43);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(0.7f);
		canvas.drawText(monthName(context, today.get(Calendar.MONTH)).toUpperCase(), 595, 90, paint);
		paint.setTextSize(36);

		// foundReal turns true at the grid cell for the first day of the month, and cells before
		// it stay blank. today is set to the 1st and then moved forward one day per filled cell,
		// so it always holds the next date to print.
		boolean foundReal = false;
		final int dateReal = today.get(Calendar.DAY_OF_MONTH);
		final int monthPosition = today.get(Calendar.MONTH);

		today.set(Calendar.DAY_OF_MONTH, 1);
		final int dayPosition = today.get(Calendar.DAY_OF_WEEK);

		// Row count counts the weekday header row. Only the listed cases get 5 or 7 rows.
		// DAY_OF_WEEK 2 is Monday, month 1 is a 28-day February; 7 and 1 are Saturday and Sunday for
		// 31-day months, and 1 also for 30-day months.
		int months = 42;		 // 6 rows
		int monthSpacing = 63;	// row spacing
		// Example: a 31-day month whose 1st is a Saturday puts 2 days in the first week row, at
		// columns 5 and 6. The remaining 29 days need 5 more rows, so 6 week rows plus the header
		// give 49 cells at 56-pixel spacing.
		if (dayPosition == 2 && monthPosition == 1 && today.getActualMaximum(Calendar.DAY_OF_MONTH) == 28) {
			months = 35;		 // 5 rows
			monthSpacing = 72;
		}
		else if ((dayPosition == 7 || dayPosition == 1) &&
			(monthPosition == 0 || monthPosition == 2 || monthPosition == 4 ||
				monthPosition == 6 || monthPosition == 7 || monthPosition == 9 ||
				monthPosition == 11 ||
				(dayPosition == 1 && today.getActualMaximum(Calendar.DAY_OF_MONTH) == 30))) {
			months = 49;		 // 7 rows
			monthSpacing = 56;
		}

		// currenMonth is the grid row, 1-based once the first cell increments it; currentPosition
		// is the column, 0 for Monday through 6 for Sunday.
		int currenMonth = 0;
		int currentPosition = 0;

		// months holds the number of grid cells, seven per row including the header row.
		for (int icon = 0; icon < months; icon++) {
			int date = 0;
			boolean isToday = false;

			paint.setColor(theme.otherColor);
			// Columns 5 and 6, Saturday and Sunday, are drawn faded.
			if (currentPosition == 5 || currentPosition == 6) {
				paint.setAlpha(135);
			}
			else {
				paint.setAlpha(255);
			}

			if (currentPosition == 0) {
				currenMonth++;
			}

			// Columns are 72 pixels apart, starting at x=595. A row's y is 90 plus the row spacing
			// times the row number, so with 63-pixel spacing the header sits at 153 and the first
			// week at 216.
			final int inputX = (595 + (currentPosition * 72));
			final int inputY = 90 + (monthSpacing * currenMonth);
			String currentDayString = "";

			// Row 1 is the header, where icon equals the column: M T W T F for the weekdays, and
			// the default branch gives S for both weekend columns.
			if (currenMonth == 1) {
				switch (icon) {
					case 0:
						currentDayString = "M";
						break;
					case 1:
						currentDayString = "T";
						break;
					case 2:
						currentDayString = "W";
						break;
					case 3:
						currentDayString = "T";
						break;
					case 4:
						currentDayString = "F";
						break;
					default:
						currentDayString = "S";
						break;
				}
			}
			else {
				if (!foundReal) {
					// The nested ternary maps the column to its Calendar weekday constant, Monday
					// first, and the first cell whose weekday matches the 1st starts the
					// numbering. Example: if the 1st is a Wednesday, row 2 leaves columns 0 and 1
					// blank and prints 1 at column 2.
					if (dayPosition == (currentPosition == 0 ? Calendar.MONDAY : (currentPosition == 1 ? Calendar.TUESDAY : (currentPosition == 2 ? Calendar.WEDNESDAY :
						(currentPosition == 3 ? Calendar.THURSDAY : (currentPosition == 4 ? Calendar.FRIDAY : (currentPosition == 5 ? Calendar.SATURDAY : Calendar.SUNDAY))))))) {
						foundReal = true;

						date = today.get(Calendar.DAY_OF_MONTH);
						if (date == dateReal) {
							isToday = true;
						}
						currentDayString = "" + date;
						today.add(Calendar.DAY_OF_MONTH, 1);
					}
				}
				else {
					// Numbering stops once today has rolled into the next month, which leaves the
					// remaining cells blank.
					if (monthPosition == today.get(Calendar.MONTH)) {
						date = today.get(Calendar.DAY_OF_MONTH);

						if (date == dateReal) {
							isToday = true;
						}
						currentDayString = "" + date;
						today.add(Calendar.DAY_OF_MONTH, 1);
					}
				}
			}

			if (!currentDayString.isEmpty()) {
				// Today's cell gets a filled circle in todayColor behind the number, and the
				// number is then drawn in opaque white (-1 is 0xFFFFFFFF).
				if (isToday) {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(theme.todayColor);
					canvas.drawCircle(inputX + 20, inputY - 12, 34, paint);
					paint.setColor(-1);
				}
				// Single-character strings, which are the header letters and days 1 to 9, are
				// shifted 10 pixels right so they sit near the centre of the cell and its circle.
				if (currentDayString.length() == 1) {
					canvas.drawText(currentDayString, inputX + 10, inputY, paint);
				}
				else {
					canvas.drawText(currentDayString, inputX, inputY, paint);
				}
			}
			paint.setAlpha(255);

			// The column wraps after Sunday, so the next cell increments the row.
			currentPosition++;
			if (currentPosition == 7) {
				currentPosition = 0;
			}
		}

		// make image round
		final Bitmap mask = Bitmap.createBitmap(
			result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_4444
		);
		// 512 / 10 gives a 51-pixel radius, the same as the small tile.
		final float rounds = mask.getHeight() / 10;
		final Canvas maskCanvas = new Canvas(mask);
		maskCanvas.drawRoundRect(
			0f, 0f, mask.getWidth(), mask.getHeight(),
			rounds, rounds, paint
		);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, 0f, 0f, paint);
		paint.setXfermode(null);
		return result;
	}

	/**
	 * Renders the 800×800 agenda: a "weekday, day month" header in todayColor, then events from
	 * y=140 with titles of up to 27 characters, or a centred message when there are none.
	 */
	public static Bitmap renderAgendaWidget(
		final Context context, ArrayList<CalendarEvent> existing,
		final CalendarTheme theme
	) {
		final Calendar today = Calendar.getInstance();
		final String dayName = weekdayName(context, today) + ", " + today.get(Calendar.DAY_OF_MONTH) + " " + monthName(context, today.get(Calendar.MONTH));

		ArrayList<CalendarEvent> events;
		if (existing != null) {
			events = existing;
		}
		else {
			events = loadTodayEvents(context);
		}

		final Bitmap result = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(result);

		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		drawBackground(canvas, 800, 800, paint, theme);
		if (theme.font != null && !theme.font.isEmpty()) {
			final AssetManager assets = context.getAssets();
			final StringBuilder location = new StringBuilder("fonts/");
			FontLoader.loadFont(location, theme.font, assets, paint);
		}

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(0.7f);
		paint.setColor(theme.todayColor);
		paint.setTextSize(45);
		canvas.drawText(dayName, 45, 90, paint);

		int lastPosition = 140;
		if (events.size() != 0) {
			for (int icon = 0; icon < events.size(); icon++) {
				// Each timed event moves lastPosition forward by 110+32, and each all-day event by
				// 50+32. Timed events are drawn only while lastPosition is below 630. Four timed
				// events reach 140 → 282 → 424 → 566 → 708, so a fifth becomes a "more" line that
				// counts the rest. All-day events are drawn regardless.
				if (lastPosition >= 630 && events.get(icon).allDay != 1) {
					drawMoreEvents(
						context, canvas, paint, (events.size() - icon), lastPosition, theme
					);
					break;
				}
				else {
					lastPosition += drawEvent(
						context, canvas, paint, lastPosition, events.get(icon),
						27, theme
					) + 32;
				}
			}
		}
		else {
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(43);
			paint.setColor(theme.otherColor);
			paint.setAlpha(135);
			// CENTER alignment makes x=400 the text's midpoint, which is the centre of the
			// 800-pixel width.
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(context.getString(R.string.no_event_full), 400, 420, paint);
		}

		paint.setAlpha(255);

		// make image round
		final Bitmap mask = Bitmap.createBitmap(
			result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_4444
		);
		// The radius is fixed at 51.2 here, not derived from the 800-pixel height.
		final float rounds = 51.2f;
		final Canvas maskCanvas = new Canvas(mask);
		maskCanvas.drawRoundRect(
			0f, 0f, mask.getWidth(), mask.getHeight(),
			rounds, rounds, paint
		);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, 0f, 0f, paint);
		paint.setXfermode(null);
		return result;
	}

	/**
	 * Maps the date's DAY_OF_WEEK to a localised name. Wednesday comes from the default branch,
	 * which also takes any value not listed.
	 */
	public static String weekdayName(final Context context, final Calendar day) {
		int stringId;
		switch (day.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				stringId = R.string.sunday;
				break;
			case Calendar.MONDAY:
				stringId = R.string.monday;
				break;
			case Calendar.TUESDAY:
				stringId = R.string.tuesday;
				break;
			case Calendar.THURSDAY:
				stringId = R.string.thursday;
				break;
			case Calendar.FRIDAY:
				stringId = R.string.friday;
				break;
			case Calendar.SATURDAY:
				stringId = R.string.saturday;
				break;
			default:
				stringId = R.string.wednesday;
				break;
		}
		return context.getString(stringId);
	}

	/**
	 * Maps a zero-based Calendar month (JANUARY is 0) to its full localised name; any value
	 * outside 0 to 10 yields December.
	 */
	public static String monthName(final Context context, final int position) {
		final Resources res = context.getResources();
		final int id;
		switch (position) {
			case Calendar.JANUARY:
				id = R.string.full_january;
				break;
			case Calendar.FEBRUARY:
				id = R.string.full_february;
				break;
			case Calendar.MARCH:
				id = R.string.full_march;
				break;
			case Calendar.APRIL:
				id = R.string.full_april;
				break;
			case Calendar.MAY:
				id = R.string.full_may;
				break;
			case Calendar.JUNE:
				id = R.string.full_june;
				break;
			case Calendar.JULY:
				id = R.string.full_july;
				break;
			case Calendar.AUGUST:
				id = R.string.full_august;
				break;
			case Calendar.SEPTEMBER:
				id = R.string.full_september;
				break;
			case Calendar.OCTOBER:
				id = R.string.full_october;
				break;
			case Calendar.NOVEMBER:
				id = R.string.full_november;
				break;
			default:
				id = R.string.full_december;
				break;
		}
		return res.getString(id);
	}
}
