/*
 * Holds the app's shared constants, a cache of images and its hand-written English, German and
 * Spanish texts. loadimagesintomemory reads the image resources into private static fields. The
 * getters and the six butXicon builders only hand back those cached Drawables, so they give null
 * until that load has run. Text comes from eight getString overloads, one per key enum, plus
 * dayofweekstr, dayofweekstrshort and monthname. Each tests its key with a chain of if checks and
 * then switches on Settings.lang to return the literal for that language. Any lookup that matches
 * no branch ends at a final return of the empty string, and many of the texts are String.format
 * patterns that callers must fill.
 */
package com.lanraren.shaunak.attendancetracker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Every member is static, so the cached images and the non-final fields are shared by all code in
 * the process, and a change made through one caller is seen by every later reader.
 */
public class Constants 
{
	/**
	 * These are fixed key literals. Anything saved under one of them can only be found again with
	 * the same text, so editing a key's value leaves data saved under the old text out of reach.
	 */
	public static final String INIT="init";
	
	public static final String HELP_INIT="helpinit";
	/**
	 * Status colours as 32-bit ARGB ints, where the leading ff byte makes each fully opaque. They
	 * are not final, so any code may reassign them, and every reader after that sees the new
	 * value.
	 */
	public static int Color_CANCELLED=0xfffff7b2;		
	public static int Color_PRESENT=0xffb2ffc9;
	public static int Color_ABSENT=0xffffc6c6;
	public static int Color_PENDING=0xffb6eaff;
	/**
	 * TOUCH_DELAY and INITIAL_TOUCH_DELAY are separate constants that both hold 400; changing one
	 * leaves the other as it is.
	 */
	public static final int TOUCH_DELAY= 400;
	public static final String LAST_AD_CLICK_TIME ="lastadclick";
	public static final String ADMOB_PUBLICATION_ID="YOUR_ADMOB_PUBLISHER_ID";	
	/**
	 * Multiplied out, 3 * 1000 * 60 * 60 * 24 is 259,200,000, three days in milliseconds. The
	 * product is computed in int and only then widened to long. That works here, but with a day
	 * count of 25 or more the int product would pass 2,147,483,647 and wrap before widening.
	 */
	public static final long AD_DELAY =3*1000*60*60*24;
	public static final int INITIAL_TOUCH_DELAY = 400;
	/**
	 * Same int-then-long arithmetic as AD_DELAY, giving 432,000,000, five days in milliseconds.
	 * The name differs from AD_DELAY only in case and value, so pick the intended one carefully.
	 */
	public static final long addelay = 5*1000*60*60*24;
	/**
	 * Not final: it starts as "Currsemname" and can be reassigned at runtime, after which every
	 * reader gets the new text. This is unlike the final keys around it.
	 */
	public static String currsemname="Currsemname";
	/**
	 * More fixed key literals. Unlike currsemname they are final, so their text cannot change
	 * while the app runs.
	 */
	public static final String SEM_MODE="semmode";
	public static final String USER_ACCOUNT="useracc";
	public static final String SEM_LAST_UPDATED="lastupdated";
	public static final String lOGGED_IN="loggedin";
	public static final String WIDGET="widget";
	public static final String SEM_NO="semno";
	public static final String SEM_NAME="semname";
	/**
	 * No access modifier, so only classes in this same package can read these two values.
	 */
	static final String CURRENTDIRECTORY="/AttendanceTracker/Current";
	static final String SEMFILEEXTENSION=".sem";
	/**
	 * The literal "defper" here is a plain String key and has no link to the enum constant
	 * StringsSett.defper below, even though the text matches. Renaming one does not affect the
	 * other.
	 */
	public static final String DEFAULTER_PERCENTAGE="defper";
	public static final String DEFAULTER="defaulter";
	public static final String NOTIFICATION_HOUR="notihour";
	public static final String NOTIFICATION_MIN="notimin";
	
	public static final String MYFONT="myFont.ttf";
	/**
	 * Image cache filled only by loadimagesintomemory. Each field stays null until that method
	 * runs, and the getters and builders below read the fields directly without loading anything
	 * themselves.
	 */
	private static Drawable background;
	private static Drawable titlebg;
	private static Drawable icon;
	private static Drawable butabt;
	private static Drawable butset;
	private static Drawable butgen;
	private static Drawable butcan;
	private static Drawable butabs;
	private static Drawable butpres;
	
	/**
	 * Each field ending in 1 is the image the matching butXicon builder registers for
	 * state_pressed. Its partner without the suffix is registered as the default image.
	 */
	private static Drawable butabt1;	
	private static Drawable butset1;
	private static Drawable butgen1;
	private static Drawable butcan1;
	private static Drawable butabs1;
	private static Drawable butpres1;	
	
	/**
	 * Builds a new StateListDrawable on each call from two shared cached images. A
	 * StateListDrawable uses the first state set that matches the view's current state, and the
	 * empty set matches any state. So the pressed entry must be added first; with the order
	 * reversed, the pressed image would never show.
	 */
	public static StateListDrawable butabticon()
	{
		StateListDrawable butabtsel = new StateListDrawable();
		butabtsel.addState(new int[]{android.R.attr.state_pressed}, Constants.butabt1);
		butabtsel.addState(new int[]{}, Constants.butabt);
		return butabtsel;
	}
	
	/**
	 * Same pressed-then-default order as butabticon, for butcan1 and butcan. The StateListDrawable
	 * is new on each call, but the two Drawable objects inside it are the cached instances, shared
	 * with every other result of this method.
	 */
	public static StateListDrawable butcanicon()
	{
		StateListDrawable butcansel = new StateListDrawable();
		butcansel.addState(new int[]{android.R.attr.state_pressed}, Constants.butcan1);
		butcansel.addState(new int[]{}, Constants.butcan);
		return butcansel;
	}
	/**
	 * Uses the settings pair; if called before loadimagesintomemory, both entries are added with
	 * the null values the fields still hold.
	 */
	public static StateListDrawable butseticon()
	{
		StateListDrawable butsetsel = new StateListDrawable();
		butsetsel.addState(new int[]{android.R.attr.state_pressed}, Constants.butset1);
		butsetsel.addState(new int[]{}, Constants.butset);
		return butsetsel;
	}
	/**
	 * Same two-entry pattern for butgen1 and butgen. Swapping the two addState calls would hide
	 * the pressed look, because the empty state set would always match first.
	 */
	public static StateListDrawable butgenicon()
	{
		StateListDrawable butgensel = new StateListDrawable();
		butgensel.addState(new int[]{android.R.attr.state_pressed}, Constants.butgen1);
		butgensel.addState(new int[]{}, Constants.butgen);
		return butgensel;
	}
	/**
	 * Same pattern for butabs1 and butabs. Only the pressed state gets its own image; every other
	 * state, focused or disabled included, falls to the default entry.
	 */
	public static StateListDrawable butabsicon()
	{
		StateListDrawable butabssel = new StateListDrawable();
		butabssel.addState(new int[]{android.R.attr.state_pressed}, Constants.butabs1);
		butabssel.addState(new int[]{}, Constants.butabs);
		return butabssel;
	}
	/**
	 * Last builder of the set, for butpres1 and butpres. Like the others, it reflects whichever
	 * Drawables the fields hold when it is called, not those from any later reload.
	 */
	public static StateListDrawable butpresicon()
	{
		StateListDrawable butpressel = new StateListDrawable();
		butpressel.addState(new int[]{android.R.attr.state_pressed}, Constants.butpres1);
		butpressel.addState(new int[]{}, Constants.butpres);
		return butpressel;
	}	
	
	/**
	 * Returns the cached background field. ctx is not read, so the result is null before
	 * loadimagesintomemory has run, whatever context is passed.
	 */
	public static Drawable getbg(Context ctx)
	{
		return background;
	}
	/**
	 * Like getbg, returns the field as last loaded, or null before loading. The Context argument
	 * is again unused.
	 */
	public static Drawable gettitlebg(Context ctx)
	{
		return titlebg;
	}
	public static Drawable geticon(Context ctx)
	{
		return icon;
	}
	/**
	 * Reads each image through ctx's Resources and stores it in the static fields, replacing any
	 * earlier value; call it before any getter or builder. A second call stores new Drawable
	 * objects. StateListDrawables built earlier keep the objects they were given.
	 */
	public static void loadimagesintomemory(Context ctx)
	{
		// Resources.getDrawable throws Resources.NotFoundException for an id with no resource. If
		// one call fails, the fields assigned before it hold new images and the rest keep their
		// previous values.
		background = ctx.getResources().getDrawable(R.drawable.greenboard1);
		titlebg = ctx.getResources().getDrawable(R.drawable.titlehead);
		icon = ctx.getResources().getDrawable(R.drawable.headericon);
		butabt1 = ctx.getResources().getDrawable(R.drawable.about2);		
		butabt = ctx.getResources().getDrawable(R.drawable.about1);		
		butset1 = ctx.getResources().getDrawable(R.drawable.settings2);
		butset = ctx.getResources().getDrawable(R.drawable.settings1);
		butgen1 = ctx.getResources().getDrawable(R.drawable.butgensel);
		butgen = ctx.getResources().getDrawable(R.drawable.butgen);
		butcan1 = ctx.getResources().getDrawable(R.drawable.butcansel);
		butcan = ctx.getResources().getDrawable(R.drawable.butcan);
		butabs1 = ctx.getResources().getDrawable(R.drawable.butabssel);
		butabs = ctx.getResources().getDrawable(R.drawable.butabs);
		butpres1 = ctx.getResources().getDrawable(R.drawable.butpressel);
		butpres = ctx.getResources().getDrawable(R.drawable.butpres);		
		// adback is declared below this method. Java lets a method body use a field declared later
		// in the class, so the position of the declaration has no effect here.
		adback = ctx.getResources().getDrawable(R.drawable.adback1) ;		
	}
	private static Drawable adback;
	/**
	 * Unlike getbg and the other getters, this one takes no Context. It returns the adback image
	 * stored by loadimagesintomemory, or null before that.
	 */
	public static Drawable getadback()
	{
		return adback;
	} 
	/**
	 * final and fixed at true, so it cannot be changed while the app runs.
	 */
	public static final boolean freever=true;
	public static final String NOTIFICATION = "noti";
	/**
	 * Two distinct fixed int codes. Any other code used alongside them for the same purpose must
	 * not reuse either value, or the two could not be told apart.
	 */
	public static final int WIDGET_NOTIFICATION_CODE = 192837;
	public static final int WIDGET_INTENT_CODE =192007;

	
	
	/**
	 * The case labels in every switch below are exactly these three names. A language added here
	 * without a case in each switch would skip that switch and end at the method's trailing return
	 * of the empty string.
	 */
	public enum Lang
	{
		English,German, Spanish
	}		
	
	/**
	 * Keys for getString(Strings). Each constant in this list has its own branch in that method.
	 */
	public enum Strings
	{		
		remove,loading,widgetadded,helppage,feedback,nonet,email,byme,rate,saving,fillatt,pendlecnoti,pending,edit,nosemadded,nopending,helpact1,helpact2,splashlanghelp;
	}
		
	/**
	 * Finds the key by testing each if in turn with ==, which is enough for enum constants because
	 * each constant exists only once. Inside the match, the switch on Settings.lang returns the
	 * text. A null argument matches no test and returns the empty string. A null Settings.lang
	 * would throw NullPointerException at the first switch the matched key reaches.
	 */
	public static String getString(Strings string)
	{
		// For any of the three languages, a match returns from inside its switch. Control only
		// reaches the next if when the key is a different constant.
		if(string== Strings.nonet)
		{
			switch(Settings.lang)
			{
				case English: return "No Internet Connection!";				
				case German: return "Keine Internet-Verbindung!";				
				case Spanish: return "Sin conexión a Internet!";				
			}
		}
		if(string== Strings.helpact1)
		{
			switch(Settings.lang)
			{
				// Each \n\n pair puts a blank line between the two paragraphs of the shown text.
				case English: return "This is the first time you have launched the app. Click here to open the help page. Click anywhere else to continue. Hope this app helps you!\n\nPS: Be sure to rate the app 5 stars on playstore if you like it!";				
				case German: return "Dies ist das erste Mal, wenn Sie die App gestartet haben. Klicken Sie hier, um die Hilfe zu öffnen. Klicken Sie irgendwo, um fortzufahren. Hope this App hilft Ihnen! \n\nAchten Sie darauf, die App auf Playstore 5 Sternen bewertet werden, wenn Sie es mögen!";				
				case Spanish: return "Esta es la primera vez que ha puesto en marcha la aplicación. Haga clic aquí para abrir la página de ayuda. Haga clic en cualquier otro lugar para continuar. Espero que esta aplicación te ayude!\n\nAsegúrate de votar por las aplicaciones 5 estrellas en playstore si te gusta!";				
			}
		}
		if(string== Strings.helpact2)
		{
			switch(Settings.lang)
			{
				case English: return "Made a few changes to the app. You can have a look at the help page(Click here) for assistance on the new features. Click anywhere else to continue.\n\nPS: Be sure to rate the app 5 stars on playstore if you like it!";				
				case German: return "Made ein paar Änderungen an der App. Sie können einen Blick auf die Hilfe-Seite (hier klicken) haben für die Unterstützung auf die neuen Features. Klicken Sie irgendwo, um fortzufahren.\n\nSeien Sie sicher, dass die App auf Playstore 5 Sternen bewertet werden, wenn Sie es mögen!";				
				case Spanish: return "Algunos cambios a la aplicación. Puede echar un vistazo a la página de ayuda (Haga clic aquí) para la asistencia de las nuevas funciones. Haga clic en cualquier otro lugar para continuar. \n\nPS: asegúrese de que la aplicación de 5 estrellas en playstore si te gusta! ";				
			}
		}
		if(string== Strings.remove)
		{
			switch(Settings.lang)
			{
				case English: return "Remove";				
				case German: return "Entfernen";				
				case Spanish: return "Eliminar";				
			}
		}
		if(string== Strings.loading)
		{
			switch(Settings.lang)
			{
				case English: return "Loading";				
				case German: return "Laden";				
				case Spanish: return "Carga";				
			}
		}
		if(string== Strings.saving)
		{
			switch(Settings.lang)
			{
				case English: return "Saving...";				
				case German: return "Aufbewahrung...";				
				case Spanish: return "Archivar...";				
			}
		}
		if(string== Strings.widgetadded)
		{
			switch(Settings.lang)
			{
				case English: return "Widget Already Added";				
				case German: return "Widget bereits am";				
				case Spanish: return "Widget ya se ha agregado";				
			}
		}
		if(string== Strings.helppage)
		{
			switch(Settings.lang)
			{
				case English: return "Click Here for Help Page";
				case German: return "Klicken Sie hier für Hilfe Seite";
				case Spanish: return "Haga clic aquí para ver página de Ayuda";
			}
		}
		if(string== Strings.feedback)
		{
			switch(Settings.lang)
			{
				case English: return "For feedback\nClick to Fill the Form";
				case German: return "Für Rückfragen\nKlicken Sie hier um das Formular auszufüllen";
				case Spanish: return "Para comentarios\nHaga clic para rellenar el formulario";
			}
		}
		if(string== Strings.email)
		{
			switch(Settings.lang)
			{
				case English: return "Click to email me";
				case German: return "Klicken Sie, mich zu mailen";
				case Spanish: return "Haga clic para enviarme un correo electrónico";
			}
		}
		if(string== Strings.byme)
		{
			switch(Settings.lang)
			{
				case English: return "By Jordan Avery";
				case German: return "Von Jordan Avery";
				case Spanish: return "Por Jordan Avery";
			}
		}
		if(string== Strings.rate)
		{
			switch(Settings.lang)
			{
				case English: return "Click to rate the app on playstore";
				case German: return "Klicken Sie, um die App auf Playstore";
				case Spanish: return "Haga clic para calificar la aplicación en playstore";
			}
		}		
		if(string== Strings.fillatt)
		{
			switch(Settings.lang)
			{
				case English: return "Fill your attendance!";
				case German: return "Füllen Sie Ihre attendance!";
				case Spanish: return "Llene su asistencia!";
			}
		}
		if(string== Strings.pendlecnoti)
		{
			switch(Settings.lang)
			{
				// A format pattern, not final text: String.format with 3 gives "3 pending
				// lectures". The single %d takes an int-like argument, and passing none throws
				// MissingFormatArgumentException.
				case English: return "%d pending lectures";
				case German: return "%d unerledigt lectures";
				case Spanish: return "%d pendiente lectures";
				
			}
		}	
		if(string== Strings.pending)
		{
			switch(Settings.lang)
			{
				case English: return "Pending";
				case German: return "Schwebend";
				case Spanish: return "Pendientes";				
			}
		}
		if(string== Strings.edit)
		{
			switch(Settings.lang)
			{
				case English: return "Edit";
				case German: return "Edit";
				case Spanish: return "Editar";				
			}
		}
		if(string== Strings.nosemadded)
		{
			switch(Settings.lang)
			{
				case English: return "No Sem Added";
				case German: return "Kein Sem Hinzugefügt";
				case Spanish: return "No Sem Añadido";				
			}
		}
		if(string== Strings.nopending)
		{
			switch(Settings.lang)
			{
				case English: return "No Pending";
				case German: return "Keine Ausstehend";
				case Spanish: return "No En espera de";				
			}
		}
		if(string== Strings.splashlanghelp)
		{
			switch(Settings.lang)
			{
				case English: return "Send me a mail if you would like to help in improving the translations.";
				case German: return "Auch senden Sie mir eine E-Mail, wenn Sie möchten, in die Verbesserung der Übersetzungen helfen";
				case Spanish: return "También me envíe un correo electrónico si le gustaría ayudar a mejorar las traducciones";				
			}
		}
		// Reached only when no branch matched, or when Settings.lang fit none of the three cases.
		// Callers then get an empty string, never null.
		return "";
	}
	
	/**
	 * Days run from 1 for Sunday to 7 for Saturday, the same numbering as java.util.Calendar's
	 * DAY_OF_WEEK. So Calendar.get(Calendar.DAY_OF_WEEK) can be passed straight in. 0 or 8 match
	 * nothing and return the empty string.
	 */
	public static String dayofweekstr(int day)
	{
		if(day==1)
		{
			switch(Settings.lang)
			{
				case English: return "Sunday";
				case German: return "Sonntag";
				case Spanish: return "domingo";				
			}
		}
		if(day==2)
		{
			switch(Settings.lang)
			{
				case English: return "Monday";
				case German: return "Montag";
				case Spanish: return "lunes";				
			}
		}
		if(day==3)
		{
			switch(Settings.lang)
			{
				case English: return "Tuesday";
				case German: return "Dienstag";
				case Spanish: return "martes";				
			}
		}
		if(day==4)
		{
			switch(Settings.lang)
			{
				case English: return "Wednesday";
				case German: return "Mittwoch";
				case Spanish: return "miércoles";				
			}
		}
		if(day==5)
		{
			switch(Settings.lang)
			{
				case English: return "Thursday";
				case German: return "Donnerstag";
				case Spanish: return "jueves";				
			}
		}
		if(day==6)
		{
			switch(Settings.lang)
			{
				case English: return "Friday";
				case German: return "Freitag";
				case Spanish: return "viernes";				
			}
		}
		if(day==7)
		{
			switch(Settings.lang)
			{
				case English: return "Saturday";
				case German: return "Samstag";
				case Spanish: return "sábado";				
			}
		}
		// Any day outside 1 to 7 lands here and yields the empty string rather than an exception.
		return "";
	}	
	
	/**
	 * Same 1-based, Sunday-first numbering as dayofweekstr. The short text alone does not say
	 * which language it is in: "Do" is day 5, Thursday, in German but day 1, Sunday, in Spanish.
	 */
	public static String dayofweekstrshort(int day)
	{
		if(day==1)
		{
			switch(Settings.lang)
			{
				case English: return "Sun";
				case German: return "So";
				case Spanish: return "Do";				
			}
		}
		if(day==2)
		{
			switch(Settings.lang)
			{
				case English: return "Mon";
				case German: return "Mo";
				case Spanish: return "Lu";				
			}
		}
		if(day==3)
		{
			switch(Settings.lang)
			{
				case English: return "Tue";
				case German: return "Di";
				case Spanish: return "Ma";				
			}
		}
		if(day==4)
		{
			switch(Settings.lang)
			{
				case English: return "Wed";
				case German: return "Mi";
				case Spanish: return "Mi";				
			}
		}
		if(day==5)
		{
			switch(Settings.lang)
			{
				case English: return "Thu";
				case German: return "Do";
				case Spanish: return "Ju";				
			}
		}
		if(day==6)
		{
			switch(Settings.lang)
			{
				case English: return "Fri";
				case German: return "Fr";
				case Spanish: return "Vi";				
			}
		}
		if(day==7)
		{
			switch(Settings.lang)
			{
				case English: return "Sat";
				case German: return "Sa";
				case Spanish: return "Sa";				
			}
		}
		return "";
	}	
	
	/**
	 * Months are 0-based, from 0 for January to 11 for December, matching Calendar.MONTH. A
	 * 1-based month is off by one: 1 returns the February name and 12 returns the empty string.
	 */
	public static String monthname(int month)
	{
		if(month==0)
		{
			switch(Settings.lang)
			{
				case English: return "Jan";
				case German: return "Jan";
				case Spanish: return "enero";				
			}
		}
		if(month==1)
		{
			switch(Settings.lang)
			{
				case English: return "Feb";
				case German: return "Feb";
				case Spanish: return "feb";				
			}
		}
		if(month==2)
		{
			switch(Settings.lang)
			{
				case English: return "Mar";
				case German: return "März";
				case Spanish: return "marzo";				
			}
		}
		if(month==3)
		{
			switch(Settings.lang)
			{
				case English: return "Apr";
				case German: return "Apr";
				case Spanish: return "abr";				
			}
		}
		if(month==4)
		{
			switch(Settings.lang)
			{
				case English: return "May";
				case German: return "Mai";
				case Spanish: return "mayo";
			}
		}
		if(month==5)
		{
			switch(Settings.lang)
			{
				case English: return "Jun";
				case German: return "Juni";
				case Spanish: return "jun";
			}
		}
		if(month==6)
		{
			switch(Settings.lang)
			{
				case English: return "Jul";
				case German: return "Juli";
				case Spanish: return "jul";
			}
		}
		if(month==7)
		{
			switch(Settings.lang)
			{
				case English: return "Aug";
				case German: return "Aug";
				case Spanish: return "agosto";
			}
		}
		if(month==8)
		{
			switch(Settings.lang)
			{
				case English: return "Sept";
				case German: return "Sept";
				case Spanish: return "sept";
			}
		}
		if(month==9)
		{
			switch(Settings.lang)
			{
				case English: return "Oct";
				case German: return "Okt";
				case Spanish: return "oct";
			}
		}
		if(month==10)
		{
			switch(Settings.lang)
			{
				case English: return "Nov";
				case German: return "Nov";
				case Spanish: return "nov";
			}
		}
		if(month==11)
		{
			switch(Settings.lang)
			{
				case English: return "Dec";
				case German: return "Dez";
				case Spanish: return "dic";
			}
		}
		return "";
	}	
	
	
	//MAIN	

	public enum StringsMain
	{		
		/**
		 * Keys for getString(StringsMain). courses here is a separate constant from
		 * StringsNewsem.courses. The overload chosen by the argument's enum type decides which
		 * text comes back.
		 */
		changesem,sderr,newsem,rateapp,courses,viewpending,viewpending0,viewall,overallatt,notnow,never,tvsharedisable,sharingsem,semnoshare,semshare,menushare,editsem,viewtimetable;
	}
		
	/**
	 * The if tests do not follow the enum's order. This is harmless because at most one == can
	 * hold, so the order only changes how many comparisons run before the match.
	 */
	public static String getString(StringsMain string)
	{
		if(string== StringsMain.changesem)
		{
			switch(Settings.lang)
			{
				case English: return "Change Active Sem";				
				case German: return "Ändern Sie Aktive Sem";				
				case Spanish: return "Cambio Activo Sem";				
			}
		}
		if(string== StringsMain.viewtimetable)
		{
			switch(Settings.lang)
			{
				case English: return "View Timetable";				
				case German: return "Fahrplan anzeigen";				
				case Spanish: return "Ver Horarios";				
			}
		}
		if(string== StringsMain.editsem)
		{
			switch(Settings.lang)
			{
				case English: return "Edit Active Sem";				
				case German: return "Bearbeiten Aktive Sem";				
				case Spanish: return "Editar Activo Sem";				
			}
		}
		if(string== StringsMain.semshare)
		{
			switch(Settings.lang)
			{
				case English: return "Semester Shared";				
				case German: return "Semester Gemeinschafts";				
				case Spanish: return "Semestre compartida";				
			}
		}
		if(string== StringsMain.semnoshare)
		{
			switch(Settings.lang)
			{
				case English: return "Semester not shared";				
				case German: return "Semester nicht als Shared";				
				case Spanish: return "Semestre no compartida";				
			}
		}
		if(string== StringsMain.sharingsem)
		{
			switch(Settings.lang)
			{
				case English: return "Sharing the current semester";				
				case German: return "Gemeinsame Nutzung der aktuellen Semester";				
				case Spanish: return "Compartir el semestre en curso";				
			}
		}
		if(string== StringsMain.tvsharedisable)
		{
			switch(Settings.lang)
			{
				case English: return "Create a Semester & Add an account to enable this";				
				case German: return "Erstellen Sie ein Semester & Konto hinzufügen, um dies zu ermöglichen";				
				case Spanish: return "Crear un semestre y agregar una cuenta para activar esta";				
			}
		}
		if(string== StringsMain.never)
		{
			switch(Settings.lang)
			{
				case English: return "Don't remind again";				
				case German: return "Nicht erinnern";				
				case Spanish: return "No le recuerde";				
			}
		}
		if(string== StringsMain.notnow)
		{
			switch(Settings.lang)
			{
				case English: return "No";				
				case German: return "Nicht";				
				case Spanish: return "No";				
			}
		}
		if(string== StringsMain.sderr)
		{
			switch(Settings.lang)
			{
				case English: return "SDCard Not Found. Please Check and restart app to use the new features";				
				case German: return "SDCard nicht gefunden. Bitte überprüfen Sie und starten Sie APP, um die neuen Funktionen zu benutzen";				
				case Spanish: return "SDCard no encontrado. Por favor revise y reiniciar la aplicación para utilizar las nuevas funciones";				
			}
		}
		if(string== StringsMain.newsem)
		{
			switch(Settings.lang)
			{
				case English: return "New Sem";				
				case German: return "Neue Sem";				
				case Spanish: return "Nueva Sem";				
			}
		}		
		if(string== StringsMain.rateapp)
		{
			switch(Settings.lang)
			{
				case English: return "Would you like to rate the app on playstore now?";				
				case German: return "Möchten Sie die App auf Playstore jetzt bewerten?";				
				case Spanish: return "¿Le gustaría que calificaran la aplicación en playstore ahora?";				
			}
		}
		if(string== StringsMain.courses)
		{
			switch(Settings.lang)
			{
				// A format pattern: 6 gives "Courses: 6". It has no trailing colon form, which
				// sets it apart from the StringsNewsem text with the same key name.
				case English: return "Courses: %d";				
				case German: return "Kursus: %d";				
				case Spanish: return "Cursos: %d";				
			}
		}
		if(string== StringsMain.viewpending)
		{
			switch(Settings.lang)
			{
				// Needs a count for %d: 4 gives "View Pending(4)". viewpending0 below has the 0
				// already written into the text, so it needs no format call.
				case English: return "View Pending(%d)";				
				case German: return "Ansicht schwebend(%d)";				
				case Spanish: return "Ver pendientes(%d)";				
			}
		}		
		if(string== StringsMain.viewpending0)
		{
			switch(Settings.lang)
			{
				// Fixed text with no placeholder. Passing it through String.format would return it
				// unchanged, since it contains no % character.
				case English: return "View Pending(0)";				
				case German: return "Ansicht schwebend(0)";				
				case Spanish: return "Ver pendientes(0)";				
			}
		}
		if(string== StringsMain.viewall)
		{
			switch(Settings.lang)
			{
				case English: return "View All Course Attendance";				
				case German: return "Alle Kursbesuch";				
				case Spanish: return "Ver todas asistencia al curso";				
			}
		}	
		if(string== StringsMain.overallatt)
		{
			switch(Settings.lang)
			{
				case English: return "Overall Attend.";				
				case German: return "Gesamtanwesenheit";				
				case Spanish: return "Asistencia General";				
			}
		}	
		if(string== StringsMain.menushare)
		{
			switch(Settings.lang)
			{
				case English: return "Share this Semester";				
				case German: return "Teile dieses Semester";				
				case Spanish: return "Comparte este semestre";				
			}
		}
		// Empty-string fallback for a key with no branch or a language with no case.
		return "";
	}
	
	//VIEWCONTAINER		
	
	public enum StringsView
	{		
		/**
		 * Keys for getString(StringsView); all five constants have a branch in that method.
		 */
		nopending,present,absent,cancelled,unmark;
	}
		
	/**
	 * Same if-then-switch lookup as the other overloads. A null argument or an unmatched language
	 * returns the empty string.
	 */
	public static String getString(StringsView stringsview)
	{
		if(stringsview==StringsView.nopending)
		{
			switch(Settings.lang)
			{
				case English: return "No More Pending Lectures";				
				case German: return "Nicht mehr schwebende Vorträge";				
				case Spanish: return "No hay Clases más pendientes";				
			}
		}
		if(stringsview==StringsView.present)
		{
			switch(Settings.lang)
			{
				case English: return "Present";				
				case German: return "Anwesend";				
				case Spanish: return "Presente";				
			}
		}
		if(stringsview==StringsView.absent)
		{
			switch(Settings.lang)
			{
				case English: return "Absent";				
				case German: return "Abwesend";				
				case Spanish: return "Ausente";				
			}
		}
		if(stringsview==StringsView.cancelled)
		{
			switch(Settings.lang)
			{
				case English: return "Cancelled";				
				case German: return "Absagen";				
				case Spanish: return "Cancelado";				
			}
		}
		if(stringsview==StringsView.unmark)
		{
			switch(Settings.lang)
			{
				case English: return "Unmark";				
				case German: return "Klar";				
				case Spanish: return "Desmarqueo";				
			}
		}		
		return "";
	}
	
	//COURSE
	public enum StringsCourse
	{		
		/**
		 * The info keys are format patterns, so the caller must supply arguments that fit their
		 * placeholders.
		 */
		fillpend,perweek,info1,info2,info3,info4,info5;
	}
		
	/**
	 * In each info pattern, every language uses its placeholders in the same order. One argument
	 * list therefore fits English, German and Spanish alike, and any edited translation must keep
	 * that order. %.2f needs a float or double argument; an int there throws
	 * IllegalFormatConversionException.
	 */
	public static String getString(StringsCourse stringscourse)
	{
		if(stringscourse==StringsCourse.fillpend)
		{
			switch(Settings.lang)
			{
				case English: return "Please fill the pending attendance!";				
				case German: return "Bitte füllen Sie die ausstehende Teilnahme!";				
				case Spanish: return "Rellene la asistencia pendientes!";				
			}
		}
		if(stringscourse==StringsCourse.perweek)
		{
			switch(Settings.lang)
			{
				// The leading space is part of the result: 3 gives " (3/week)", with the space
				// before the bracket.
				case English: return " (%d/week)";				
				case German: return " (%d/woche)";			 				
				case Spanish: return " (%d/semana)";				
			}
		}	
		if(stringscourse==StringsCourse.info1)
		{
			switch(Settings.lang)
			{
				// Takes int, char, double, char in that order. With 75, '%', 82.5, '%' the text
				// reads "...overall 75% attendance! ... you will have 82.50% attendance!". The %c
				// slots let a percent sign arrive as a char argument instead of being escaped as
				// %%.
				case English: return "You already have enough attendance to make overall %d%c attendance! You need not attend any more! If you sit for all the remaining lectures, you will have %.2f%c attendance!";				
				case German: return "Sie haben bereits genügend Anwesenheit, zum von Gesamt %d%c Anwesenheit zu machen! Sie brauchen, nicht an mehr teilzunehmen! Wenn Sie für alle restlichen Vorträge sitzen, haben Sie %.2f%c Anwesenheit!";				
				case Spanish: return "Ya tiene suficiente asistencia para hacer global %d%c asistencia! Usted no tiene que asistir a ninguna más! Si te sientas para todas las clases restantes, tendrá %.2f%c asistencia!";				
			}
		}
		if(stringscourse==StringsCourse.info2)
		{
			switch(Settings.lang)
			{
				// Takes three ints then a char. With 5, 12, 75, '%' it gives "You need to sit 5
				// lectures out of the remaining 12 to have an overall 75% attendance".
				case English: return "You need to sit %d lectures out of the remaining %d to have an overall %d%c attendance";				
				case German: return "Sie müssen %d sitzen Vorträge aus dem verbleibenden %d zu einem Gesamtbild haben %d%c Teilnahme";				
				case Spanish: return "Usted tiene que sentar lecturas de %d de %d restante para tener una asistencia %d%c total";				
			}
		}	
		if(stringscourse==StringsCourse.info3)
		{
			switch(Settings.lang)
			{
				// Takes int, char, int. With 80, '%', 3 it gives "You already have 80% attendance.
				// You can be absent for 3 more lectures!".
				case English: return "You already have %d%c attendance. You can be absent for %d more lectures!";				
				case German: return "Sie haben bereits %d%c anwesend. Sie können abwesend sein %d mehr Vorlesungen!";				
				case Spanish: return "Already have %d%c assistance. You may be absent for %d more conferences!";				
			}
		}
		if(stringscourse==StringsCourse.info4)
		{
			switch(Settings.lang)
			{
				// Takes int, int, char. With 4, 75, '%' it gives "You need to attend 4 more
				// lectures to make 75% attendance!".
				case English: return "You need to attend %d more lectures to make %d%c attendance!";				
				case German: return "Sie müssen %d mehr Vorlesungen auf %d%c Teilnahme zu machen!";				
				case Spanish: return "Tiene que asistir a %d más clases para que %d%c asistencia!";				
			}
		}
		if(stringscourse==StringsCourse.info5)
		{
			switch(Settings.lang)
			{
				// Same int, char, double, char argument list as info1. %.2f rounds to two places,
				// so 68.456 prints as 68.46.
				case English: return "You cannot make overall %d%c attendance! If you sit for all the remaining lectures, you will have %.2f%c attendance!";				
				case German: return "Sie können nicht insgesamt %d%c Besuch! Wenn Sie für alle übrigen Vorlesungen sitzen, haben Sie %.2f%c Besuch!";				
				case Spanish: return "Usted no puede hacer la total asistencia de %d%c! Si se sienta para todas las clases restantes, tienes %.2f%c asistencia!";				
			}
		}		
		return "";
	}
	
	
	//SETTINGS
	
	public enum StringsSett
	{		
		/**
		 * Keys for getString(StringsSett). The constant list spans three source lines but forms
		 * one enum.
		 */
		defper,changelang,notifi,notitime,refcont,definfo,noacc,backup,backup1,backup2,extstoragena,restore,nofiles,selectfile,
		restorewarn,restore1,restcompl,resterr,fixwidget,fixwidget1,deletewarn,deletenofile,changelanghelp,refingcont,errnoemail,
		nocont,emailpres,unknownerr,userreg,contfound;
	}
		
	/**
	 * Same if-then-switch lookup. Several results below are format patterns that take %d, %c, %02d
	 * or %s arguments.
	 */
	public static String getString(StringsSett stringssett)
	{
		if(stringssett==StringsSett.refingcont)
		{
			switch(Settings.lang)
			{
				case English: return "Refreshing Contacts";				
				case German: return "Erfrischende Kontakte";				
				case Spanish: return "Contactos refrescantes";				
			}
		}
		if(stringssett==StringsSett.errnoemail)
		{
			switch(Settings.lang)
			{
				case English: return "Error:No email ids found";				
				case German: return "Fehler: Keine email-ids gefunden";				
				case Spanish: return "Error: No email-ids encontró";				
			}
		}
		if(stringssett==StringsSett.nocont)
		{
			switch(Settings.lang)
			{
				case English: return "No contacts registered on Attendance Tracker";				
				case German: return "Keine Kontakte auf Attendance Tracker registriert";				
				case Spanish: return "No hay contactos registrados en Attendance Tracker";				
			}
		}
		if(stringssett==StringsSett.emailpres)
		{
			switch(Settings.lang)
			{
				case English: return "Email already registered. This device will replace the previous device!";				
				case German: return "Email bereits registriert. Dieses Gerät ersetzt die vorherigen Gerät!";				
				case Spanish: return "Email registrada. Este dispositivo reemplaza el dispositivo anterior!";				
			}
		}		
		if(stringssett==StringsSett.unknownerr)
		{
			switch(Settings.lang)
			{
				case English: return "Unknown Error! Please Try Again";				
				case German: return "Unbekannter Fehler! Bitte versuchen Sie es erneut";				
				case Spanish: return "Error desconocido! Inténtalo de nuevo";				
			}
		}
		if(stringssett==StringsSett.userreg)
		{
			switch(Settings.lang)
			{
				case English: return "User successfully registered";				
				case German: return "Benutzer erfolgreich registriert";				
				case Spanish: return "Usuario registrado correctamente";				
			}
		}
		if(stringssett==StringsSett.contfound)
		{
			switch(Settings.lang)
			{
				// A format pattern: 7 gives "7 contacts registered on  Attendance Tracker",
				// including the double space as written.
				case English: return "%d contacts registered on  Attendance Tracker";				
				case German: return "%d Kontakte auf Attendance Tracker";				
				case Spanish: return "%d contactos registrados en Attendance Tracker";				
			}
		}
		if(stringssett==StringsSett.refcont)
		{
			switch(Settings.lang)
			{
				case English: return "Refresh Contacts";				
				case German: return "Refresh Kontakte";				
				case Spanish: return "contactos refresco";				
			}
		}
		if(stringssett==StringsSett.defper)
		{
			switch(Settings.lang)
			{
				// Takes an int and a char: 75 and '%' give "Defaulter Percentage(75%)".
				case English: return "Defaulter Percentage(%d%c)";				
				case German: return "Säumigen Anteil(%d%c)";				
				case Spanish: return "Porcentaje moroso(%d%c)";				
			}
		}
		if(stringssett==StringsSett.noacc)
		{
			switch(Settings.lang)
			{
				case English: return "No Account";				
				case German: return "Kein Konto";				
				case Spanish: return "Sin cuenta";				
			}
		}		
		if(stringssett==StringsSett.changelang)
		{
			switch(Settings.lang)
			{
				case English: return "Change Language";				
				case German: return "Sprache ändern";				
				case Spanish: return "Cambiar idioma";				
			}
		}
		if(stringssett==StringsSett.notifi)
		{
			switch(Settings.lang)
			{
				case English: return "Notifications";				
				case German: return "Benachrichtigung";				
				case Spanish: return "Notificación";				
			}
		}
		if(stringssett==StringsSett.notitime)
		{
			switch(Settings.lang)
			{
				// %02d pads to two digits with a leading zero, so 9 and 5 give "Notification Time
				// (09 : 05)". A three-digit value is printed in full, not cut.
				case English: return "Notification Time (%02d : %02d)";				
				case German: return "Benachrichtigung Time (%02d : %02d)";				
				case Spanish: return "Tiempo de Notificación (%02d : %02d)";				
			}
		}
		if(stringssett==StringsSett.definfo)
		{
			switch(Settings.lang)
			{
				case English: return "Defaulter Info";				
				case German: return "Säumigen Info";				
				case Spanish: return "Moroso Información";				
			}
		}
		if(stringssett==StringsSett.backup)
		{
			switch(Settings.lang)
			{
				case English: return "Backup to sdcard";				
				case German: return "Backup auf sdcard";				
				case Spanish: return "Backup a sdcard";				
			}			
		}
		// No switch here: the same English text comes back for every language, and this branch
		// does not read Settings.lang at all.
		if(stringssett==StringsSett.backup1)		
		{
			return "Backing up...";
		}
		if(stringssett==StringsSett.backup2)
		{
			switch(Settings.lang)
			{
				// The path is written out as literal text in each language and is not built from
				// CURRENTDIRECTORY.
				case English: return "Backed up to file /sdcard/AttendanceTracker/";				
				case German: return "Gesicherten Datei /sdcard/AttendanceTracker/";				
				case Spanish: return "Copia de seguridad /sdcard/AttendanceTracker/";				
			}
		}
		if(stringssett==StringsSett.extstoragena)
		{
			switch(Settings.lang)
			{
				case English: return "External Storage not available";				
				case German: return "Externer Speicher nicht verfügbar";				
				case Spanish: return "Almacenamiento Externo no disponible";				
			}
		}
		if(stringssett==StringsSett.restore)
		{
			switch(Settings.lang)
			{
				case English: return "Restore from sdcard";				
				case German: return "Wiederherstellen von sdcard";				
				case Spanish: return "Restaurar desde sdcard";				
			}
		}
		if(stringssett==StringsSett.nofiles)
		{
			switch(Settings.lang)
			{
				case English: return "No Files to restore from";				
				case German: return "Keine Dateien aus wiederherstellen";				
				case Spanish: return "No hay archivos para restaurar de";				
			}
		}
		if(stringssett==StringsSett.restore1)
		{
			switch(Settings.lang)
			{
				case English: return "Select File to Restore From:";				
				case German: return "Wähle eine Datei zum Wiederherstellen von";				
				case Spanish: return "Selecciona un archivo para Restaurar desde:";				
			}
		}		
		if(stringssett==StringsSett.restorewarn)
		{
			switch(Settings.lang)
			{
				// %s takes the file name, and each \" puts a literal double quote around it. With
				// "a.sem" the middle line reads "a.sem" in quotes between blank lines.
				case English: return "Any current data in the active sem will be replaced by data in \n\n\"%s\"\n\n You may want to create a dummy sem before doing this. Continue with restore?";				
				case German: return "Alle aktuellen Daten in das aktive sem werden durch Daten in \n\n\"%s\"\n\n ersetzt werden.Vielleicht möchten eine Dummy-sem zu erstellen, bevor Sie dies tun. Weiter mit wiederherstellen?";				
				case Spanish: return "Los datos actuales de la sem activo serán reemplazados por los datos en \n\n\"%s\"\n\n Es posible que desee crear una Sem maniquí antes de hacer esto. Continuar con la restauración?";				
			}
		}
		if(stringssett==StringsSett.restcompl)
		{
			switch(Settings.lang)
			{
				case English: return "Restore Complete";				
				case German: return "Wiederherstellung Komplett";				
				case Spanish: return "Restauración Completa";				
			}
		}
		if(stringssett==StringsSett.resterr)
		{
			switch(Settings.lang)
			{
				case English: return "Error:File is Corrupt";				
				case German: return "Error:File ist Korrupt";				
				case Spanish: return "Error:File es Corrupto";				
			}
		}
		if(stringssett==StringsSett.fixwidget)
		{
			switch(Settings.lang)
			{
				case English: return "Fix \"Widget Already Added\"";				
				case German: return "Reparieren \"Widget bereits am\"";				
				case Spanish: return "Arreglar \"Widget ya se ha agregado\"";				
			}
		}
		if(stringssett==StringsSett.fixwidget1)
		{
			switch(Settings.lang)
			{
				case English: return "Widget Fixed";				
				case German: return "Widget Machen";				
				case Spanish: return "Reparar Widget";				
			}
		}
		if(stringssett==StringsSett.deletewarn)
		{
			switch(Settings.lang)
			{
				// Another %s pattern for a file name. Only the German text puts words after the
				// quoted name.
				case English: return "Are you sure you want to delete the file\n\n\"%s\"\n";				
				case German: return "Sind Sie sicher, dass Sie die Datei\n\n\"%s\"\nzu löschen";				
				case Spanish: return "Está seguro que desea eliminar el archivo\n\n\"%s\"\n";				
			}
		}
		if(stringssett==StringsSett.deletenofile)
		{
			switch(Settings.lang)
			{
				case English: return "No more Files remaining";				
				case German: return "Keine weiteren Dateien Files";				
				case Spanish: return "No hay más Files restantes";				
			}
		}
		if(stringssett==StringsSett.changelanghelp)
		{
			switch(Settings.lang)
			{
				case English: return "Restart app for this to take effect completely.\n\nAlso send me a mail if you would like to help in improving the translations.";				
				case German: return "Neustart diese App für den Effekt komplett zu übernehmen.\n\nAuch senden Sie mir eine E-Mail, wenn Sie möchten, in die Verbesserung der Übersetzungen helfen";				
				case Spanish: return "Reinicie app para que esto se lleve a efecto por completo.\n\nTambién me envíe un correo electrónico si le gustaría ayudar a mejorar las traducciones";				
			}
		}		
		return "";
	}	
	
	//NEW COURSE
	
	public enum StringsNewCourse
	{		
		/**
		 * Keys for getString(StringsNewCourse); each constant has a branch in that method.
		 */
		nosavewarn,coursesaved,coursenotsaved,timenotset,lectures,coursenameerr,lecerr,duplerr,coursename,addlec,lectime,add;
	}
		
	/**
	 * Same lookup shape. Only lectures returns a format pattern; every other key gives finished
	 * text.
	 */
	public static String getString(StringsNewCourse stringsnewcourse)
	{
		if(stringsnewcourse==StringsNewCourse.nosavewarn)
		{
			switch(Settings.lang)
			{
				case English: return "Current Course Structure Not Saved. Any changes will be lost!";				
				case German: return "Aktuelle Kursstruktur nicht gespeichert. Änderungen gehen verloren!";				
				case Spanish: return "Estructura del curso actual no se ha guardado. Los cambios se perderán!";				
			}
		}
		if(stringsnewcourse==StringsNewCourse.coursenotsaved)
		{
			switch(Settings.lang)
			{
				case English: return "Course Not Saved";				
				case German: return "Kurs nicht gespeichert";				
				case Spanish: return "Curso no Guardado";				
			}
		}
		if(stringsnewcourse==StringsNewCourse.coursesaved)
		{
			switch(Settings.lang)
			{
				case English: return "Course Saved";				
				case German: return "Course Gespeichert";				
				case Spanish: return "Curso Guardado";				
			}
		}
		if(stringsnewcourse==StringsNewCourse.timenotset)
		{
			switch(Settings.lang)
			{
				case English: return "Time not set";				
				case German: return "Zeit nicht eingestellt";				
				case Spanish: return "El tiempo no establecido";				
			}
		}
		if(stringsnewcourse==StringsNewCourse.lectures)
		{
			switch(Settings.lang)
			{
				// All three languages return the identical pattern, so 2 gives "Lectures (2):"
				// whatever Settings.lang holds.
				case English: return "Lectures (%d):";				
				case German: return "Lectures (%d):";				
				case Spanish: return "Lectures (%d):";				
			}
		}
		if(stringsnewcourse==StringsNewCourse.coursenameerr)
		{
			switch(Settings.lang)
			{
				case English: return "Enter Course Name";				
				case German: return "Geben Kurs-name";				
				case Spanish: return "Ingrese Nombre del curso";				
			}
		}
		if(stringsnewcourse==StringsNewCourse.lecerr)
		{
			switch(Settings.lang)
			{
				case English: return "Enter atleast 1 Lecture";				
				case German: return "Geben Sie mindestens 1 Vorlesung";				
				case Spanish: return "Ingrese al menos 1 Lecture";				
			}
		}
		if(stringsnewcourse==StringsNewCourse.duplerr)
		{
			switch(Settings.lang)
			{
				case English: return "Error: Duplicate Entries";				
				case German: return "Fehler: Doppelte Einträge";				
				case Spanish: return "Error: entradas duplicadas";				
			}
		}
		if(stringsnewcourse==StringsNewCourse.coursename)
		{
			switch(Settings.lang)
			{
				case English: return "Course Name";				
				case German: return "Kurs-Name";				
				case Spanish: return "Nombre";				
			}
		}
		if(stringsnewcourse==StringsNewCourse.addlec)
		{
			switch(Settings.lang)
			{
				case English: return "Add Lecture:";				
				case German: return "Addieren Sie Vortrag:";				
				case Spanish: return "Añada Lectura:";				
			}
		}
		if(stringsnewcourse==StringsNewCourse.lectime)
		{
			switch(Settings.lang)
			{
				case English: return "Lecture Time";				
				case German: return "Zeit";				
				case Spanish: return "Tiempo";				
			}
		}
		if(stringsnewcourse==StringsNewCourse.add)
		{
			switch(Settings.lang)
			{
				case English: return "Add";				
				case German: return "Hinzufügen";				
				case Spanish: return "Añadir";				
			}
		}		
		return "";
	}
	
	
	//NEWSEM
	
	public enum StringsNewsem
	{		
		/**
		 * Keys for getString(StringsNewsem). courses here is distinct from StringsMain.courses.
		 */
		courses,notsavewarn1,sdcarderr,dateerr,dateerr1,newsemsummary,courseerr,semnameerr,semnameerr1,semnameerr2,semnotsaved,semsaved,
		semname,semstart,startdate,semend,enddate,addcourse,saveedit;
	}
		
	/**
	 * Same lookup shape as the other overloads; a key with no branch falls to the trailing empty
	 * string.
	 */
	public static String getString(StringsNewsem stringsnewsem)
	{
		if(stringsnewsem==StringsNewsem.courses)
		{
			switch(Settings.lang)
			{
				// Unlike StringsMain.courses, this pattern puts the count in brackets with a colon
				// after: 3 gives "Courses(3):".
				case English: return "Courses(%d):";				
				case German: return "Kursus(%d):";				
				case Spanish: return "Cursos(%d):";				
			}
		}
		if(stringsnewsem==StringsNewsem.newsemsummary)
		{
			switch(Settings.lang)
			{
				case English: return "Sem Summary : Pls Review , You wont be able to edit later";				
				case German: return "Sem Zusammenfassung: Bitte Bewertung, werden Sie nicht in der Lage, später bearbeiten";				
				case Spanish: return "Sem Resumen: Por favor, revisión, usted no podrá modificar posteriormente";				
			}
		}
		if(stringsnewsem==StringsNewsem.notsavewarn1)
		{
			switch(Settings.lang)
			{
				case English: return "Current Sem Structure Not Saved. Any changes will be lost!";				
				case German: return "Aktuelle Sem Struktur nicht gespeichert. Jegliche Änderungen gehen verloren!";				
				case Spanish: return "Estructura actual Sem no se guarda. Los cambios se perderán!";				
			}
		}
		if(stringsnewsem==StringsNewsem.sdcarderr)
		{
			switch(Settings.lang)
			{
				case English: return "No SDCard Found. Cannot create Multiple Sems. Any exisiting data will be overwritten!";				
				case German: return "Kein SDCard gefunden. Können nicht mehrere Sems. Etwaige vorhandene Daten werden überschrieben!";				
				case Spanish: return "No SDCard encontrado. No se puede crear múltiples Sems. Cualquier dato exisiting se sobrescribirán!";				
			}
		}
		if(stringsnewsem==StringsNewsem.dateerr)
		{
			switch(Settings.lang)
			{
				case English: return "Start Date not set";				
				case German: return "Startdatum nicht gesetzt:";				
				case Spanish: return "Fecha de inicio no establecido";				
			}
		}
		if(stringsnewsem==StringsNewsem.dateerr1)
		{
			switch(Settings.lang)
			{
				case English: return "Date not set properly";				
				case German: return "Datum nicht richtig eingestellt";				
				case Spanish: return "Fecha no ajustada correctamente";				
			}
		}
		if(stringsnewsem==StringsNewsem.courseerr)
		{
			switch(Settings.lang)
			{
				case English: return "Enter atleast 1 course";				
				case German: return "Geben Sie mindestens 1 Kurs";				
				case Spanish: return "Ingrese al menos 1 curso";				
			}
		}
		if(stringsnewsem==StringsNewsem.semnameerr)
		{
			switch(Settings.lang)
			{
				case English: return "Enter semname";				
				case German: return "Geben semname";				
				case Spanish: return "Introduzca semname";				
			}
		}
		if(stringsnewsem==StringsNewsem.semnameerr1)
		{
			switch(Settings.lang)
			{
				case English: return "Semester Name Contains non AlphaNumeric Characters. Please Change the name.";				
				case German: return "Semester-Name enthält nicht alphanumerische Zeichen. Ändern Sie bitte den Namen.";				
				case Spanish: return "Nombre Semestre contiene caracteres no alfanuméricos. Por favor, cambie el nombre.";				
			}
		}
		if(stringsnewsem==StringsNewsem.semnameerr2)
		{
			switch(Settings.lang)
			{
				case English: return "Another sem with a similar name exists. Please change the name";				
				case German: return "Eine anderen sem mit einem ähnlichen Namen existiert. Ändern Sie bitte den Namen";				
				case Spanish: return "Otro sem con un nombre similar existe. Por favor cambie el nombre";				
			}
		}
		if(stringsnewsem==StringsNewsem.semnotsaved)
		{
			switch(Settings.lang)
			{
				case English: return "Sem Not Saved";				
				case German: return "Sem nicht gespeichert";				
				case Spanish: return "Sem no se guarda";				
			}
		}
		if(stringsnewsem==StringsNewsem.semsaved)
		{
			switch(Settings.lang)
			{
				case English: return "Sem Saved";				
				case German: return "Sem Gespeichert";				
				case Spanish: return "Sem Guardado";				
			}
		}
		if(stringsnewsem==StringsNewsem.semname)
		{
			switch(Settings.lang)
			{
				case English: return "Sem Name";				
				case German: return "Sem Namen";				
				case Spanish: return "Sem Nombre";				
			}
		}
		if(stringsnewsem==StringsNewsem.semstart)
		{
			switch(Settings.lang)
			{
				case English: return "Sem Starts:";				
				case German: return "Sem Starts:";				
				case Spanish: return "Sem Inicio:";				
			}
		}
		if(stringsnewsem==StringsNewsem.startdate)
		{
			switch(Settings.lang)
			{
				case English: return "Start Date";				
				case German: return "Startdatum";				
				case Spanish: return "Fecha de inicio";				
			}
		}
		if(stringsnewsem==StringsNewsem.semend)
		{
			switch(Settings.lang)
			{
				case English: return "Sem Ends:";				
				case German: return "Sem-Enden:";				
				case Spanish: return "Sem termina:";				
			}
		}
		if(stringsnewsem==StringsNewsem.enddate)
		{
			switch(Settings.lang)
			{
				case English: return "End Date(Optional)";				
				case German: return "Enddatum (optional)";				
				case Spanish: return "Fecha de finalización (opcional)";				
			}
		}
		if(stringsnewsem==StringsNewsem.addcourse)
		{
			switch(Settings.lang)
			{
				case English: return "Add Courses";				
				case German: return "Addieren Sie Kurse";				
				case Spanish: return "Agregar Cursos";				
			}
		}
		if(stringsnewsem==StringsNewsem.saveedit)
		{
			switch(Settings.lang)
			{
				case English: return "Save/Edit";				
				case German: return "Speichen/bearbeitn";				
				case Spanish: return "Guardar/Editar";				
			}
		}
	
		// Fallback for a key with no branch or a language with no case.
		return "";
	} 
	
	
	//DIALOGS
	
	
	public enum StringsDialogs
	{		
		/**
		 * Keys for getString(StringsDialogs). email here is a separate constant from
		 * Strings.email, and each returns its own text.
		 */
		accept,ignore,chooselang,ok,cancel,yes,no,addextlec,set,send,nocontsel,selcont,cont0,contpres,email,selemail,sharetitle,comment;
	}
		
	/**
	 * Same lookup shape as the other overloads. Only contpres needs a format argument.
	 */
	public static String getString(StringsDialogs stringsdialogs)
	{
		if(stringsdialogs==StringsDialogs.sharetitle)
		{
			switch(Settings.lang)
			{
				case English: return "Your friend has shared a semester with you! Do you want to save it?";				
				case German: return "Ihr Freund hat ein Semester mit Ihnen geteilt! Wollen Sie es zu retten?";				
				case Spanish: return "Su amigo ha compartido un semestre con usted! Desea guardarlo?";				
			}
		}
		if(stringsdialogs==StringsDialogs.addextlec)
		{
			switch(Settings.lang)
			{
				case English: return "Add Extra Lecture";				
				case German: return "Fügen Extra-Lecture";				
				case Spanish: return "Añada Extra Lectura";				
			}
		}
		if(stringsdialogs==StringsDialogs.selemail)
		{
			switch(Settings.lang)
			{
				case English: return "Enter email-ids";				
				case German: return "Geben Sie email-ids";				
				case Spanish: return "Escriba email-ids";				
			}
		}
		if(stringsdialogs==StringsDialogs.comment)
		{
			switch(Settings.lang)
			{
				case English: return "Please write a small message along with the semester";				
				case German: return "Bitte schreiben Sie eine kleine Nachricht zusammen mit dem Semester";				
				case Spanish: return "Por favor, escriba un pequeño mensaje con el semestre";				
			}
		}
		if(stringsdialogs==StringsDialogs.send)
		{
			switch(Settings.lang)
			{
				case English: return "Send";				
				case German: return "senden";				
				case Spanish: return "enviar";				
			}
		}
		if(stringsdialogs==StringsDialogs.nocontsel)
		{
			switch(Settings.lang)
			{
				case English: return "No Contact Selected";				
				case German: return "Kein Kontakt ausgewählt";				
				case Spanish: return "No Seleccionado Contacto";				
			}
		}
		if(stringsdialogs==StringsDialogs.cancel)
		{
			switch(Settings.lang)
			{
				case English: return "Cancel";				
				case German: return "Aufheben";				
				case Spanish: return "Cancelar";				
			}
		}
		if(stringsdialogs==StringsDialogs.chooselang)
		{
			switch(Settings.lang)
			{
				case English: return "Choose Language:";				
				case German: return "Sprache wählen:";				
				case Spanish: return "Elegir idioma:";				
			}
		}
		if(stringsdialogs==StringsDialogs.no)
		{
			switch(Settings.lang)
			{
				case English: return "No";				
				case German: return "Keine";				
				case Spanish: return "No";
			}
		}
		if(stringsdialogs==StringsDialogs.ok)
		{
			switch(Settings.lang)
			{
				case English: return "OK";				
				case German: return "OK";				
				case Spanish: return "OK";				
			}
		}
		if(stringsdialogs==StringsDialogs.set)
		{
			switch(Settings.lang)
			{
				case English: return "Set";				
				case German: return "Set";				
				case Spanish: return "Set";				
			}
		}
		if(stringsdialogs==StringsDialogs.yes)
		{
			switch(Settings.lang)
			{
				case English: return "Yes";				
				case German: return "Ja";				
				case Spanish: return "Sí";				
			}
		}
		if(stringsdialogs==StringsDialogs.selcont)
		{
			switch(Settings.lang)
			{
				case English: return "Select Contacts";				
				case German: return "Wählen Sie Kontakte";				
				case Spanish: return "Seleccione Contactos";				
			}
		}
		if(stringsdialogs==StringsDialogs.accept)
		{
			switch(Settings.lang)
			{
				case English: return "Accept";				
				case German: return "Akzeptieren";				
				case Spanish: return "Aceptar";				
			}
		}
		if(stringsdialogs==StringsDialogs.ignore)
		{
			switch(Settings.lang)
			{
				case English: return "Ignore";				
				case German: return "Ignorieren";				
				case Spanish: return "Ignorar";				
			}
		}
		if(stringsdialogs==StringsDialogs.cont0)
		{
			switch(Settings.lang)
			{
				case English: return "You have no contacts registered with Attendance Tracker";				
				case German: return "Sie haben keine Kontakte mit Attendance Tracker registriert";				
				case Spanish: return "Usted no tiene contactos registrados con Attendance Tracker";				
			}
		}
		if(stringsdialogs==StringsDialogs.contpres)
		{
			switch(Settings.lang)
			{
				// A format pattern: 2 gives "You have 2 contacts registered with Attendance
				// Tracker. Click here to share with them".
				case English: return "You have %d contacts registered with Attendance Tracker. Click here to share with them";				
				case German: return "Sie haben %d Kontakte mit Attendance Tracker registriert. Klicken Sie hier, um mit ihnen zu teilen";				
				case Spanish: return "Usted tiene %d contactos registrados con Attendance Tracker. Haga clic aquí para compartir con ellos";				
			}
		}
		if(stringsdialogs==StringsDialogs.email)
		{
			switch(Settings.lang)
			{
				case English: return "Click here to manually enter email-ids. If registered with Attendance Tracker,the semester will be shared with them";				
				case German: return "Klicken Sie hier, um manuell eingeben email-ids. Wenn mit Teilnahme Tracker registriert ist, wird das Semester mit ihnen geteilt werden";				
				case Spanish: return "Haga clic aquí para escribir manualmente email-ids. Si se ha registrado en el Rastreador de Asistencia, el semestre se compartirá con ellos";				
			}
		}
		// Empty-string fallback, as in every getString overload.
		return "";
	}
	
}
