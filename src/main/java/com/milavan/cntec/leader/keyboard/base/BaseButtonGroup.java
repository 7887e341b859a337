/*
 * Builds keyboard button groups and configures their buttons from skin entries. Builder looks up
 * named entries (background, content, sound, animation, divider and their -select variants) for a
 * key action through SkinUtil and parses each entry as a URI. It installs the resulting drawables
 * and effects on a BaseButton once per state selector, where each selector is a combination of the
 * bits 16, 2 and 4. When attached, the group turns off child clipping up its ancestor chain. When
 * the higher flag changes, it lays itself out again through initHigher.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.milavan.cntec.leader.keyboard.view.BarView;
import com.milavan.cntec.leader.keyboard.view.ConciseContent;
import com.milavan.cntec.leader.keyboard.view.ConciseContents;
import com.milavan.cntec.leader.keyboard.view.CustomAnimation;
import com.milavan.cntec.leader.keyboard.view.HorizontalButtons;

public abstract class BaseButtonGroup extends ShowLayout implements ConfigBatch.ConfigBatchEvent, BarView.HigherEvent {
	/**
	 * Starts false, so the first setHigher(true) triggers initHigher, while setHigher(false) does
	 * nothing until the flag has been raised.
	 */
	protected boolean isHigher = false;

	public BaseButtonGroup(Context context) {
		super(context);
		// Runs inside the base constructor chain, so subclass field initialisers and constructor
		// bodies have not run yet when ConfigBatch receives this object.
		ConfigBatch.config(this);
	}

	protected boolean onKeyEvent(String action, String value) {
		// Forwards the event to BarView with this group as the source and returns whatever BarView
		// reports.
		return BarView.onKeyEvent(this, action, value);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// drawable动画超过边界不裁剪
		ViewParent last = this;
		// Walks from this view up through every ancestor until getParent returns null. Parents
		// that are not ViewGroups are stepped over, but the walk continues past them.
		while (last != null) {
			if (last instanceof ViewGroup) {
				((ViewGroup) last).setClipChildren(false);
			}
			last = last.getParent();
		}
	}

	@Override
	public void setHigher(boolean higher) {
		// Skips the rebuild when the value is unchanged, so repeated calls with the same flag cost
		// nothing.
		if (higher != isHigher) {
			this.isHigher = higher;
			initHigher(isPortrait());
		}
	}

	/**
	 * Called only from setHigher after isHigher has been updated, so implementations can read the
	 * new value from the field; the argument is the current orientation.
	 */
	protected abstract void initHigher(boolean isPortrait);

	public static class Builder {
		/**
		 * Protected, so the static helpers are reached directly or through a subclass rather than
		 * through a Builder instance.
		 */
		protected Builder() {
		}

		public static void initButton(BaseButton button, String keyAction, int keyType) {
			// For these two key types, all eight combinations of bits 16, 2 and 4 get their own
			// state; every other type gets only state 0 and state 16.
			if (keyType == 0x10010002 || keyType == 0x20010002) {
				for (int selector : new int[] { 0, 1<<4, 1<<1, 1<<2, (1<<4)+(1<<1), (1<<4)+(1<<2),
						(1<<1)+(1<<2), (1<<4)+(1<<1)+(1<<2) }) {
					// In this branch every selector uses the same plain background entry; there is
					// no background-select lookup here.
					button.setBackground(selector, parseBackground(SkinUtil.getValue(keyAction, "background")));
					// A selector with bit 2 set (2, 18, 6 or 22) takes the content-select entry,
					// and the other four take content. The selector itself is also passed on to
					// parseContent.
					button.setContent(selector,
							parseContent(SkinUtil.getValue(keyAction, (selector & 1<<1) == 0 ? "content" : "content-select"),
									keyType, selector));
					button.setSound(selector, parseSound(SkinUtil.getValue(keyAction, "sound")));
					button.setShock(selector, parseShock());
					button.setAnimation(selector,
							parseAnimation(SkinUtil.getValue(keyAction, "animation"), keyType));
				}
				return;
			}
			// Default path: state 0 uses the plain entries and state 16 uses background-select and
			// content-select, while sound and animation come from the same entries for both
			// states.
			button.setBackground(0, parseBackground(SkinUtil.getValue(keyAction, "background")));
			button.setContent(0, parseContent(SkinUtil.getValue(keyAction, "content"), keyType, 0));
			button.setSound(0, parseSound(SkinUtil.getValue(keyAction, "sound")));
			button.setShock(0, parseShock());
			button.setAnimation(0, parseAnimation(SkinUtil.getValue(keyAction, "animation"), keyType));
			button.setBackground(1 << 4,
					parseBackground(SkinUtil.getValue(keyAction, "background-select")));
			button.setContent(1 << 4, parseContent(SkinUtil.getValue(keyAction, "content-select"),
					keyType, 1 << 4));
			button.setSound(1 << 4, parseSound(SkinUtil.getValue(keyAction, "sound")));
			button.setShock(1 << 4, parseShock());
			button.setAnimation(1 << 4,
					parseAnimation(SkinUtil.getValue(keyAction, "animation"), keyType));
			return;
		}

		public static void initButtons(HorizontalButtons buttonGroup, String keyAction, int keyType) {
			buttonGroup.setBackground(
					parseBackground(SkinUtil.getValue(keyAction, "background")));
		}

		public static void initButtonsButton(BaseButton button, String keyAction, int keyType) {
			// For these two key types the button gets four states: 0, 16, 2 and 18. States with
			// bit 2 set take content-select and the others take content; all other types fall
			// through to states 0 and 16 below.
			if (keyType == 0x10010001 || keyType == 0x20010001) {
				// The background slot receives a ConciseContents from parseContents and the
				// content slot a divider drawable from parseDividers, unlike initButton, which
				// uses parseBackground and parseContent.
				button.setBackground(0,
						parseContents(SkinUtil.getValue(keyAction, "content"), keyType));
				button.setContent(0,
						parseDividers(SkinUtil.getValue(keyAction, "divider"), keyType));
				button.setSound(0, parseSound(SkinUtil.getValue(keyAction, "sound")));
				button.setShock(0, parseShock());
				button.setBackground(1 << 4,
						parseContents(SkinUtil.getValue(keyAction, "content"), keyType));
				button.setContent(1 << 4,
						parseDividers(SkinUtil.getValue(keyAction, "divider"), keyType));
				button.setSound(1 << 4, parseSound(SkinUtil.getValue(keyAction, "sound")));
				button.setShock(1 << 4, parseShock());
				button.setBackground(1 << 1,
						parseContents(SkinUtil.getValue(keyAction, "content-select"), keyType));
				button.setContent(1 << 1,
						parseDividers(SkinUtil.getValue(keyAction, "divider"), keyType));
				button.setSound(1 << 1, parseSound(SkinUtil.getValue(keyAction, "sound")));
				button.setShock(1 << 1, parseShock());
				button.setBackground((1 << 4) + (1 << 1),
						parseContents(SkinUtil.getValue(keyAction, "content-select"), keyType));
				button.setContent((1 << 4) + (1 << 1),
						parseDividers(SkinUtil.getValue(keyAction, "divider"), keyType));
				button.setSound((1 << 4) + (1 << 1), parseSound(SkinUtil.getValue(keyAction, "sound")));
				button.setShock((1 << 4) + (1 << 1), parseShock());
				return;
			}
			// Default path: state 16 reads content-select, while both states share the same
			// divider entry.
			button.setBackground(0,
					parseContents(SkinUtil.getValue(keyAction, "content"), keyType));
			button.setContent(0,
					parseDividers(SkinUtil.getValue(keyAction, "divider"), keyType));
			button.setSound(0, parseSound(SkinUtil.getValue(keyAction, "sound")));
			button.setShock(0, parseShock());
			button.setBackground(1 << 4,
					parseContents(SkinUtil.getValue(keyAction, "content-select"), keyType));
			button.setContent(1 << 4,
					parseDividers(SkinUtil.getValue(keyAction, "divider"), keyType));
			button.setSound(1 << 4, parseSound(SkinUtil.getValue(keyAction, "sound")));
			button.setShock(1 << 4, parseShock());
		}

		/**
		 * Returns null for a missing entry, for any scheme other than file or system, and for a
		 * system host other than conciseBackground or transparentBackground.
		 */
		private static BaseButton.BaseDrawable parseBackground(String skinUri) {
			if (skinUri == null) {
				return null;
			}
			Uri uri = Uri.parse(skinUri);
			String scheme = uri.getScheme();
			if ("file".equals(scheme)) {
				CustomBackground drawable = new CustomBackground("file://" + SkinUtil.getHost() + uri.getPath());
				initDrawable(uri, drawable);
				drawable.setFitMode(
						ParamParser.parseNinePatch(uri.getQueryParameter("fitMode"), null));
				return drawable;
			} else if ("system".equals(scheme)) {
				String host = uri.getHost();
				if ("conciseBackground".equals(host)) {
					ConciseBackground drawable = new ConciseBackground();
					initDrawable(uri, drawable);
					// A missing colour defaults to fully transparent, a missing corner or border
					// size to 0, and a missing resist value to 1.
					drawable.setColor(ParamParser.parseARGB(uri.getQueryParameter("color"),
									Color.argb(0, 0, 0, 0)));
					drawable.setCorner(
							ParamParser.parseFloat(uri.getQueryParameter("cornerSize"), 0),
							ParamParser.parseFloat(uri.getQueryParameter("cornerResist"), 1));
					drawable.setBorder(
							ParamParser.parseFloat(uri.getQueryParameter("borderSize"), 0),
							ParamParser.parseFloat(uri.getQueryParameter("borderResist"), 1),
							ParamParser.parseARGB(uri.getQueryParameter("borderColor"),
									Color.argb(0, 0, 0, 0)));
					return drawable;
				} else if ("transparentBackground".equals(host)) {
					// Uses the same colour and corner handling as the concise case but takes no
					// border parameters.
					TransparentBackground drawable = new TransparentBackground();
					initDrawable(uri, drawable);
					drawable.setColor(ParamParser.parseARGB(uri.getQueryParameter("color"),
							Color.argb(0, 0, 0, 0)));
					drawable.setCorner(
							ParamParser.parseFloat(uri.getQueryParameter("cornerSize"), 0),
							ParamParser.parseFloat(uri.getQueryParameter("cornerResist"), 1));
					return drawable;
				}
			}
			return null;
		}

		private static BaseButton.BaseDrawable parseContents(String skinUri, int keyType) {
			if (skinUri == null) {
				return null;
			}
			Uri uri = Uri.parse(skinUri);
			if ("system".equals(uri.getScheme())
					&& "conciseContent".equals(uri.getHost())) {
				ConciseContents drawable = new ConciseContents(keyType);
				float[] fitMode = ParamParser.parseHeightResist(uri.getQueryParameter("fitMode"), null);
				// When parseHeightResist returns null, the fit mode falls back to 1, 1; otherwise
				// the first two values of its array are used.
				if (fitMode == null) {
					drawable.setFitMode(1, 1);
				} else {
					drawable.setFitMode(fitMode[0], fitMode[1]);
				}
				drawable.setColor(
						ParamParser.parseARGB(uri.getQueryParameter("color"), Color.argb(0, 0, 0, 0)),
						ParamParser.parseARGB(uri.getQueryParameter("viceColor"), Color.argb(0, 0, 0, 0)),
						ParamParser.parseARGB(uri.getQueryParameter("backgroundColor"),
								Color.argb(0, 0, 0, 0)));
				drawable.setFont(ParamParser.parseTypeface(uri.getQueryParameter("font"), null));
				return drawable;
			}
			return null;
		}

		private static BaseButton.BaseDrawable parseContent(String skinUri, int keyType, int selector) {
			if (skinUri == null) {
				return null;
			}
			Uri uri = Uri.parse(skinUri);
			String scheme = uri.getScheme();
			if ("file".equals(scheme)) {
				CustomContent drawable = new CustomContent("file://" + SkinUtil.getHost() + uri.getPath());
				initDrawable(uri, drawable);
				float[] fitMode = ParamParser.parseHeightResist(uri.getQueryParameter("fitMode"), null);
				if (fitMode == null) {
					drawable.setFitMode(1, 1);
				} else {
					drawable.setFitMode(fitMode[0], fitMode[1]);
				}
				return drawable;
			} else if ("system".equals(scheme)) {
				String host = uri.getHost();
				if ("conciseContent".equals(host)) {
					// The key type and state selector go into the constructor, so each selector
					// gets its own instance.
					ConciseContent drawable = new ConciseContent(keyType, selector);
					initDrawable(uri, drawable);
					float[] fitMode = ParamParser.parseHeightResist(uri.getQueryParameter("fitMode"), null);
					if (fitMode == null) {
						drawable.setFitMode(1, 1);
					} else {
						drawable.setFitMode(fitMode[0], fitMode[1]);
					}
					// Takes a main and a secondary colour, each transparent when absent.
					drawable.setColor(
							ParamParser.parseARGB(uri.getQueryParameter("color"), Color.argb(0, 0, 0, 0)),
							ParamParser.parseARGB(uri.getQueryParameter("viceColor"), Color.argb(0, 0, 0, 0)));
					drawable.setFont(ParamParser.parseTypeface(uri.getQueryParameter("font"), null));
					return drawable;
				}
			}
			return null;
		}

		private static BaseButton.BaseDrawable parseDividers(String skinUri, int keyType) {
			if (skinUri == null) {
				return null;
			}
			Uri uri = Uri.parse(skinUri);
			if ("system".equals(uri.getScheme())
					&& "conciseDivider".equals(uri.getHost())) {
				ConciseDividers drawable = new ConciseDividers(keyType);
				drawable.setColor(
						ParamParser.parseARGB(uri.getQueryParameter("color"), Color.argb(0, 0, 0, 0)));
				return drawable;
			}
			return null;
		}

		private static BaseButton.BaseEffect parseSound(String skinUri) {
			return null;
		}

		private static BaseButton.BaseEffect parseShock() {
			return null;
		}

		/**
		 * Only file-scheme entries produce an effect. Cover defaults to false, and the effect type
		 * comes from the key type through Constant.convert.
		 */
		private static BaseButton.BaseEffect parseAnimation(String skinUri, int keyType) {
			if (skinUri == null) {
				return null;
			}
			Uri uri = Uri.parse(skinUri);
			if ("file".equals(uri.getScheme())) {
				CustomAnimation effect = new CustomAnimation("file://" + SkinUtil.getHost() + uri.getPath());
				effect.setCover(
						ParamParser.parseBoolean(uri.getQueryParameter("cover"), false));
				effect.setType(Constant.convert(keyType));
				return effect;
			}
			return null;
		}

		/**
		 * Shared by the file and concise background and content parsers. It applies translation,
		 * scale, rotation and alpha from the query, plus an optional transition.
		 */
		private static void initDrawable(Uri uri, BaseButton.BaseDrawable drawable) {
			drawable.setTransform(parseTransform(uri));
			Pair transition = ParamParser.parseDurationInterpolator(
					uri.getQueryParameter("transition"), null);
			if (transition == null) {
				// With no transition parameter, the drawable gets a zero duration and no
				// interpolator.
				drawable.setTransition(0L, null);
			} else {
				// The casts rely on the pair holding the duration first and the interpolator
				// second.
				drawable.setTransition((Long) transition.first, (TimeInterpolator) transition.second);
			}
		}

		/**
		 * Each missing parameter takes its neutral value (translation 0, scale 1, rotation 0,
		 * alpha 1), so a URI without these parameters leaves the drawable untransformed.
		 */
		private static BaseButton.BaseDrawable.Transform parseTransform(Uri uri) {
			BaseButton.BaseDrawable.Transform transform = new BaseButton.BaseDrawable.Transform();
			transform.translationX = ParamParser
					.parseFloat(uri.getQueryParameter("translationX"), 0);
			transform.translationY = ParamParser
					.parseFloat(uri.getQueryParameter("translationY"), 0);
			transform.scaleX = ParamParser.parseFloat(uri.getQueryParameter("scaleX"), 1);
			transform.scaleY = ParamParser.parseFloat(uri.getQueryParameter("scaleY"), 1);
			transform.rotation = ParamParser.parseFloat(uri.getQueryParameter("rotation"), 0);
			transform.alpha = ParamParser.parseFloat(uri.getQueryParameter("alpha"), 1);
			return transform;
		}

		/**
		 * Reads fitMode from the key's content entry only; when that entry is missing, null is
		 * passed to ParamParser in place of the parameter.
		 */
		public static float[] parseHeightResist(String keyAction) {
			String contentAction = SkinUtil.getValue(keyAction, "content");
			Uri uri = contentAction == null ? null : Uri.parse(contentAction);
			return ParamParser.parseHeightResist(uri == null ? null : uri.getQueryParameter("fitMode"), null);
		}

		/**
		 * Performs the same lookup as parseHeightResist, but for the font parameter.
		 */
		public static Typeface parseTypeface(String keyAction) {
			String contentAction = SkinUtil.getValue(keyAction, "content");
			Uri uri = contentAction == null ? null : Uri.parse(contentAction);
			return ParamParser.parseTypeface(uri == null ? null : uri.getQueryParameter("font"), null);
		}
	}
}
