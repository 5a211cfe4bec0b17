/*
 * Displays a points value on six FlipSpinner children inflated from a layout. setPoints and
 * setPointsAnimated turn the string into six characters: shorter numbers are zero-padded, values
 * of 999999 and above are capped at "999999", and unparseable input becomes "000000". Each spinner
 * then flips to one character.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velvivia.drivemode.R;

import java.util.Locale;

import timber.log.Timber;

public class CoinCounter extends LinearLayout {

	private FlipSpinner[] spinners;

	public CoinCounter(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initSpinners();
	}

	public CoinCounter(final Context context) {
		super(context);
		initSpinners();
	}

	private void initSpinners() {
		spinners = new FlipSpinner[6];
		inflate(getContext(), R.layout.coin_counter, this);
		spinners[0] = (FlipSpinner) findViewById(R.id.widget_flip_spinner_1);
		spinners[1] = (FlipSpinner) findViewById(R.id.widget_flip_spinner_2);
		spinners[2] = (FlipSpinner) findViewById(R.id.widget_flip_spinner_3);
		spinners[3] = (FlipSpinner) findViewById(R.id.widget_flip_spinner_4);
		spinners[4] = (FlipSpinner) findViewById(R.id.widget_flip_spinner_5);
		spinners[5] = (FlipSpinner) findViewById(R.id.widget_flip_spinner_6);
	}

	public void setPoints(String points, boolean animate) {
		setPointsAnimated(points, animate, true);
	}

	public void setPointsAnimated(String points, boolean animate, boolean animateFlip) {
		String formattedPoints = formatPoints(points);
		for (int i = 0; i < spinners.length; i++) {
			// The spinners are filled in reverse order. For "000042", spinners[5] gets the first
			// '0' and spinners[0] gets the final '2', so index 0 shows the lowest digit.
			FlipSpinner v = spinners[spinners.length - i - 1];
			v.flipTo(formattedPoints.substring(i, i + 1), animate, animateFlip);
		}
	}

	private String formatPoints(String points) {
		try {
			int p = Integer.parseInt(points);
			int digits = countDigits(p);
			if (digits < 6) {
				return String.format(Locale.US, "%06d", p);
			} else if (p < 999999) {
				return points;
			} else {
				Timber.w("User got more than 999999 points!!");
				return "999999";
			}
		} catch (NumberFormatException e) {
			Timber.e(e, "Unexpected points");
			return "000000";
		}
	}

	private int countDigits(int number) {
		// x is a long so that x *= 10 cannot overflow for values near Integer.MAX_VALUE. Example:
		// 4500 passes x = 1, 10, 100 and 1000 and returns 4, while 0 never enters the loop and
		// returns 0.
		long x = 1;
		int counter = 0;

		while (x <= number) {
			counter++;
			x *= 10;
		}

		return counter;
	}

}
