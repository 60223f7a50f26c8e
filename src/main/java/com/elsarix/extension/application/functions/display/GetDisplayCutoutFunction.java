/*
 * Builds a JSON string that describes the display cutout: the safe insets top, left, right and
 * bottom, plus a boundingRects array of objects with x, y, width and height. The result is "{}"
 * whenever ctx.v is false, display() reports no cutout, or the device is below API level P.
 */
package com.elsarix.extension.application.functions.display;

import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDisplayCutoutFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try
		{
			ApplicationContext ctx = (ApplicationContext)context;
			JSONObject result = new JSONObject();

			if (ctx.v)
			{
				DisplayCutout cutout = ctx.display().getDisplayCutout();
				if (cutout != null)
				{
					// The insets and rects are read only on API level P (28) or later, so older
					// devices get an empty object.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
					{
						result.put("top", cutout.getSafeInsetTop());
						result.put("left", cutout.getSafeInsetLeft());
						result.put("right", cutout.getSafeInsetRight());
						result.put("bottom", cutout.getSafeInsetBottom());

						JSONArray rects = new JSONArray();
						// Each Rect is turned from edge coordinates into origin plus size; for
						// example, left 100, top 0, right 300 and bottom 80 become x 100, y 0,
						// width 200, height 80.
						for (Rect rect : cutout.getBoundingRects())
						{
							JSONObject cutoutRect = new JSONObject();
							cutoutRect.put("x", rect.left);
							cutoutRect.put("y", rect.top);
							cutoutRect.put("width", rect.width());
							cutoutRect.put("height", rect.height());
							rects.put(cutoutRect);
						}

						result.put("boundingRects", rects);
					}
				}
			}

			// The JSON is turned into a string before it is passed to the runtime.
			return FREObject.newObject(result.toString());
		}
		catch (Exception e)
		{
			Errors.handleException(e);
		}

		return null;
	}

}
