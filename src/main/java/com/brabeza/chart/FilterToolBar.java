/*
 * Builds a non-floatable Swing tool bar of five combo boxes (status, type, date, level, resource)
 * and turns each selection into a list of filter conditions that is described as text and stored
 * per field. The values list, indexed by FilterField ordinal, is the shared state: setFilterValue
 * writes one entry, wraps the list in a new FilterState, records an undo history entry and
 * notifies the FilterHandler, while applyState pushes a saved FilterState back into the combos
 * with that notification held back. Listener classes in the package reach the private members
 * through the static accessor methods near the end. Level and resource entries are rebuilt when
 * the view selection or the loaded items change, with suppressEvents raised meanwhile. Localized
 * labels come from AppConstants, using keys produced by the two static decoding methods.
 */
package com.brabeza.chart;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Account;
import com.brabeza.Comparison;
import com.brabeza.CurrentDateRangeFilter;
import com.brabeza.CustomRangeFilter;
import com.brabeza.DateFieldRangeFilter;
import com.brabeza.DateRangeFilter;
import com.brabeza.FilterCondition;
import com.brabeza.FilterParser;
import com.brabeza.Option16Filter;
import com.brabeza.Option20Filter;
import com.brabeza.Option21Filter;
import com.brabeza.Option22Filter;
import com.brabeza.Option23Filter;
import com.brabeza.Option24Filter;
import com.brabeza.ProfileHolder;
import com.brabeza.Resource;
import com.brabeza.SavedFilterParser;
import com.brabeza.SingleDateFilter;

/**
 * Tool bar with combo boxes for filtering by status, type, date, level and resource.
 */
public class FilterToolBar extends JToolBar implements ViewListener, DataListener
{
	/**
	 * Current text of each filter, one entry per FilterField ordinal; resetValues fills it in the
	 * order status, type, date, level, resource, and that order must match the ordinals because
	 * every read and write goes through ordinal().
	 */
	private ArrayList<String> values = null;
	private JComboBox statusCombo, typeCombo, dateCombo, levelCombo, resourceCombo;
	private FilterHandler handler = null;
	/**
	 * Cleared by reset together with the combo selections.
	 */
	FilterSelection selection = null;
	/**
	 * Date combo index last applied; applyPeriod restores it when a date dialog is cancelled, so
	 * the combo keeps showing the filter still in force.
	 */
	private int lastDateIndex = 0;
	/**
	 * Taken from the first constructor, while the second forces true; when false, build adds ten
	 * more date options, and isVisible reports this value instead of Swing visibility.
	 */
	private boolean visible = false;
	FilterPopup popup;
	LinkedList<FilterCondition> filterList = null;
	/**
	 * Latest snapshot handed out by getState; replaced on each filter change outside applyState
	 * and by applyState itself.
	 */
	FilterState state = null;
	/**
	 * True only while applyState moves the combos, so setFilterValue then just records the text
	 * without building state, adding history or notifying the handler.
	 */
	private boolean updating = false;
	/**
	 * Listener currently attached to the level combo, kept so bindLevelListener can remove it
	 * before attaching a new one; resourceAction below does the same for the resource combo.
	 */
	private Action levelAction = null;
	private Action resourceAction = null;

	/**
	 * Supplies the day count for the level combo on selection changes; null with the first
	 * constructor, in which case selection changes leave the levels alone.
	 */
	private DayCountSource source = null;
	/**
	 * Raised while the level and resource combos are repopulated by the event callbacks; listeners
	 * can read it through isSuppressed to tell those item changes from a user choice.
	 */
	private boolean suppressEvents = false;

	/**
	 * Labels of the any entry at index 0 of each combo, and also the default text of each field in
	 * values.
	 */
	public static final String STATUS_ANY = AppConstants.getString(decodeString(decodeChars("")));
	public static final String TYPE_ANY = AppConstants.getString(decodeString(decodeChars("")));
	public static final String DATE_ANY = AppConstants.getString(decodeString(decodeChars("")));
	public static final String LEVEL_ANY = AppConstants.getString(decodeString(decodeChars("")));
	public static final String RESOURCE_ANY = AppConstants.getString(decodeString(decodeChars("")));

	/**
	 * Display labels of the status, type, date and level options; applyPeriod tells date options
	 * apart only by equals on this text.
	 */
	public static final String FILTER_OPTION_01 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_02 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_03 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_04 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_05 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_06 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_07 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_08 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_09 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_10 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_11 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_12 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_13 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_14 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_15 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_16 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_17 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_18 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_19 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_20 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_21 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_22 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_23 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_24 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_25 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_26 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_27 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_28 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_29 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_30 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_31 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_32 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_33 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_34 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_35 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_36 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_37 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_38 = AppConstants.getString(decodeString(decodeChars("")));
	public static final String FILTER_OPTION_39 = AppConstants.getString(decodeString(decodeChars("")));


	/**
	 * Read into a local k at the start of several methods, each of which takes alternate branches
	 * when it is non-zero; the paths described in these comments are those for zero.
	 */
	public static int flag;

	/**
	 * Five texts filled by the static block: index 0 is the saved-filter prefix key, 1 the
	 * blocked-settings message, 2 the tool bar label key, 3 the title marker checked by applyState
	 * and 4 the resource load error.
	 */
	private static final String[] strings = new String[5];

	/**
	 * Builds the tool bar without a day count source; visible set to true selects the shorter date
	 * option list.
	 */
	public FilterToolBar(String title, FilterHandler handler, boolean visible)
	{
		super(title);
		this.visible = visible;
		build(handler);
	}

	/**
	 * Builds the tool bar with the shorter date list and a source that later feeds the level
	 * combo.
	 */
	public FilterToolBar(String title, FilterHandler handler, DayCountSource source)
	{
		super(title);
		this.visible = true;
		this.source = source;
		build(handler);
	}

	/**
	 * Describes the condition list as text through the current profile and stores it in the slot
	 * of the given field; a null list falls back to filterList, the match-any condition. Outside
	 * applyState it then replaces state with a new FilterState under the same name, adds an undo
	 * history entry holding a workspace snapshot unless history is off or an undo is being
	 * restored, and calls the handler with false as its first argument.
	 */
	private void setFilterValue(FilterField filter, LinkedList<FilterCondition> list)
	{
		if (null == list) list = filterList;
		String value = SPVFrame.getProfile().describe(list);
		values.set(filter.ordinal(), value);
		if(!updating)
		{
			state = new FilterState(state.getName(), values);
			if (SPVFrame.canRecordHistory() && !UndoState.isRestoring())
				SPVFrame.addHistoryEntry(new HistoryEntry(Workspace.getInstance().getCurrent().getSnapshot(),
						new FilterState(state.getName(), values)));
			handler.onFilterChanged(false, this);
		}
	}
	
	/**
	 * Lays out the label, five combos and separators, then attaches listeners; because listeners
	 * are added only after all combos and values exist, the first-item selection each JComboBox
	 * constructor makes reaches no listener.
	 */
	public void build(FilterHandler handler)
	{
		int k = flag;
		// Registers for view and data events so selection changes and loaded items can rebuild the
		// level and resource lists.
		ListenerRegistry.getInstance().addListener(this);
		
		this.handler = handler;
		this.setFloatable(false);
		
		add(new JLabel(AppConstants.getString(strings[2])));
		addSeparator();

		popup = new FilterPopup(this);

		// Sets capacity only; resetValues supplies the five entries that set() in setFilterValue
		// needs, since set on an empty list would throw.
		values = new ArrayList<String>(FilterField.values().length);
		resetValues();
		
		// The initial state has an empty name and is given this same values list, which later
		// edits change.
		state = new FilterState("", values);
		
		Vector<String> items;
		items = new Vector<String>();
		items.addElement(STATUS_ANY);
		items.addElement(FILTER_OPTION_27);
		items.addElement(FILTER_OPTION_28);
		items.addElement(FILTER_OPTION_26);
		items.addElement(FILTER_OPTION_25);
		items.addElement(FILTER_OPTION_31);
		items.addElement(FILTER_OPTION_30);
		items.addElement(FILTER_OPTION_29);
		statusCombo = new JComboBox(items);
		// Caps growth at the preferred width so the tool bar layout does not stretch the combo.
		statusCombo.setMaximumSize(statusCombo.getPreferredSize());
		add(statusCombo);
		addSeparator();
		
		items = new Vector<String>();
		items.addElement(TYPE_ANY);
		items.addElement(FILTER_OPTION_33);
		items.addElement(FILTER_OPTION_34);
		items.addElement(FILTER_OPTION_32);
		items.addElement(FILTER_OPTION_35);
		typeCombo = new JComboBox(items);
		typeCombo.setMaximumSize(typeCombo.getPreferredSize());
		add(typeCombo);
		addSeparator();
		
		items = new Vector<String>();
		items.addElement(DATE_ANY);
		items.addElement(FILTER_OPTION_11);
		items.addElement(FILTER_OPTION_17);

		items.addElement(FILTER_OPTION_01);
		items.addElement(FILTER_OPTION_02);
		items.addElement(FILTER_OPTION_03);
		items.addElement(FILTER_OPTION_04);
		items.addElement(FILTER_OPTION_18);
		items.addElement(FILTER_OPTION_20);
		items.addElement(FILTER_OPTION_21);
		items.addElement(FILTER_OPTION_22);
		items.addElement(FILTER_OPTION_23);
		items.addElement(FILTER_OPTION_24);

		// These ten options are handled by applyPeriod as start-date, finish-date or within-period
		// ranges; only a tool bar built with visible false offers them.
		if(!visible)
		{
			items.addElement(FILTER_OPTION_05);
			items.addElement(FILTER_OPTION_06);
			items.addElement(FILTER_OPTION_07);
			items.addElement(FILTER_OPTION_08);
			items.addElement(FILTER_OPTION_09);
			items.addElement(FILTER_OPTION_10);
			items.addElement(FILTER_OPTION_12);
			items.addElement(FILTER_OPTION_13);
			items.addElement(FILTER_OPTION_14);
			items.addElement(FILTER_OPTION_15);
		}
		dateCombo = new JComboBox(items);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		add(dateCombo);
		addSeparator();
		
		// Fallback filter list used when a filter value is set without a list
		filterList = new LinkedList<FilterCondition>();
		filterList.add(new FilterCondition(Account.NAME,
                    Comparison.IS_ANY_VALUE, null, null, true));
		
		items = new Vector<String>();
		items.addElement(LEVEL_ANY);
		items.addElement(FILTER_OPTION_39);		
		levelCombo = new JComboBox(items);
		// The maximum size equals the preferred size, so the level combo never grows past its
		// initial width even after populateLevels adds entries.
		levelCombo.setMaximumSize(new Dimension((int)levelCombo.getPreferredSize().getWidth(), (int)levelCombo.getPreferredSize().getHeight()));
		add(levelCombo);
		addSeparator();
		
		items = new Vector<String>();
		items.addElement(RESOURCE_ANY);
		resourceCombo = new JComboBox(items);
		// Fixed 200-pixel width cap because this combo later receives resource and saved filter
		// names of any length.
		resourceCombo.setMaximumSize(new Dimension(200, (int)resourceCombo.getPreferredSize().getHeight()));
		add(resourceCombo);
		addSeparator();
		
		/* add listeners that will apply filter */
		
		// add listener for status filter
        statusCombo.addActionListener(new StatusFilterListener(this, FilterToolBar.STATUS_ANY));
		
		// add listener for type filter
        typeCombo.addActionListener(new TypeFilterListener(this, FilterToolBar.TYPE_ANY));
		
		// add listener for date filter
        dateCombo.addActionListener(new DateFilterListener(this, FilterToolBar.DATE_ANY));
		
		// Attached through helpers that can be called again without stacking duplicate listeners.
		bindLevelListener();
		
		bindResourceListener();
		if(k != 0)
			SPVFrame.counter++;
	}

	/**
	 * Removes the previous level action, if any, before adding a fresh LevelFilterAction, so one
	 * selection never reaches two level actions.
	 */
	private void bindLevelListener()
	{
		if (levelAction != null)
			levelCombo.removeActionListener(levelAction);
        levelAction = new LevelFilterAction(this);
        levelCombo.addActionListener(levelAction);
	}

	/**
	 * Same replace-then-add pattern as bindLevelListener, for the resource combo.
	 */
	private void bindResourceListener() 
	{
		if (resourceAction != null)	
			resourceCombo.removeActionListener(resourceAction);
		resourceAction = new ResourceFilterAction(this);
        resourceCombo.addActionListener(resourceAction);
	}

	/**
	 * Shows message 10 with the settings text when the settings flag is set and returns that flag,
	 * letting listeners refuse a change while it holds.
	 */
	private boolean isBlocked()
	{
		if(AppSupport.isSettingsFlag())
		{
			MessageBox.show(10, strings[1]);
		}
		return AppSupport.isSettingsFlag();
	}
	
	/**
	 * Turns a date option label into condition ranges around a reference time and applies them to
	 * the date field. An empty display means the combo's current item; a null time means now and
	 * picks the current-range filters for the within-period options, while a given time picks
	 * plain range filters. A label that matches no option leaves list null, so setFilterValue
	 * falls back to the match-any list.
	 */
	public void applyPeriod(String display, GregorianCalendar time)
	{
		int optionsIndx;

		int k = flag;

		if (display.equals(""))
		{
			display = (String) dateCombo.getSelectedItem();
			if (k != 0)
				display = "";
		}

		GregorianCalendar period = new GregorianCalendar();

		if (time == null)
		{
			period.setTimeInMillis(System.currentTimeMillis());
			optionsIndx = 0;
			if (k != 0)
			{
				period.setTimeInMillis(time.getTimeInMillis());
				optionsIndx = 1;
			}
		}
		else
		{
			period.setTimeInMillis(time.getTimeInMillis());
			optionsIndx = 1;
		}

		GregorianCalendar dateStart;
		GregorianCalendar dateEnd;
		GregorianCalendar weekStart;
		GregorianCalendar weekEnd;
		GregorianCalendar monthStart;
		GregorianCalendar monthEnd;
		GregorianCalendar quarterStart;
		GregorianCalendar quarterEnd;
		GregorianCalendar yearStart;
		GregorianCalendar yearEnd;

		// get days time interval
		dateStart = (GregorianCalendar)period.clone();
		// Each interval runs from its start to one second before the next period starts, so every
		// end is inclusive to the second.
		DateUtils.truncate(dateStart, false);

		dateEnd = (GregorianCalendar)dateStart.clone();
		DateUtils.truncate(dateEnd, false);
		dateEnd.add(GregorianCalendar.DAY_OF_YEAR, 1);
		// Start of day plus one day minus one second gives the last second of the same day.
		dateEnd.add(GregorianCalendar.SECOND, -1);

		// get weeks time interval
		period.setFirstDayOfWeek(SPVFrame.getProfile().getFirstDayOfWeek());
		// Days back to the profile's first weekday, kept in 0..6 by adding 7 before the modulo;
		// for example DAY_OF_WEEK 4 with first day 2 gives 2 days back, and DAY_OF_WEEK 1 with
		// first day 2 gives 6.
		int dif = (period.get(GregorianCalendar.DAY_OF_WEEK) - period.getFirstDayOfWeek() + 7) % 7;
		weekStart = (GregorianCalendar)period.clone();
		weekStart.add(GregorianCalendar.DAY_OF_MONTH, - dif);
		DateUtils.truncate(weekStart, false);
		
		weekEnd = (GregorianCalendar)weekStart.clone(); 
		// Seven days after the week start, minus one second, is the last second of the week.
		weekEnd.add(GregorianCalendar.DAY_OF_MONTH, 7);
		weekEnd.add(GregorianCalendar.SECOND, -1);

		// get months time interval
		monthStart = (GregorianCalendar)period.clone();
		DateUtils.truncate(monthStart, true);
		
		monthEnd = (GregorianCalendar)monthStart.clone();
		monthEnd.add(GregorianCalendar.MONTH, 1);
		monthEnd.add(GregorianCalendar.SECOND, -1);

		// get quarters time interval 
		int currentQuarter = DateUtils.getQuarter(period.get(GregorianCalendar.MONTH));
		quarterStart = (GregorianCalendar)period.clone();
		// Month index 3q-3 is the first month of quarter q, e.g. q = 2 gives index 3, the fourth
		// month; the month is set before truncating so the quarter start lands in that month.
		quarterStart.set(GregorianCalendar.MONTH, (currentQuarter * 3) - 3);
		DateUtils.truncate(quarterStart, true);
		
		quarterEnd = (GregorianCalendar)quarterStart.clone();			
		quarterEnd.add(GregorianCalendar.MONTH, 3);
		quarterEnd.add(GregorianCalendar.SECOND, -1);

		// get year time interval
		yearStart = (GregorianCalendar)period.clone();
		DateUtils.truncate(yearStart, true);
		// Forcing January after the month truncation moves the start to the first month of the
		// year; yearEnd then adds one year and steps back one second.
		yearStart.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
		
		yearStart.set(GregorianCalendar.ERA, GregorianCalendar.AD);
		
		yearEnd = (GregorianCalendar)yearStart.clone();
		yearEnd.add(GregorianCalendar.YEAR, 1);
		yearEnd.add(GregorianCalendar.SECOND, -1);

		LinkedList<FilterCondition> list = null;
		// The any option applies the fallback list right away and skips the option matching below.
		if (display.equals(DATE_ANY))
		{
			if (k == 0)
			{
				lastDateIndex = dateCombo.getSelectedIndex();
				setFilterValue(FilterField.DATE, list);
				return;
			}
		}

		// Custom range from the dialog; any result other than 1 counts as cancel, restores the
		// previous combo index and leaves the filter unchanged.
		if (display.equals(FILTER_OPTION_17))
		{
			DateRangeDialog.show(SPVFrame.mainFrame);
			if (1 != DateRangeDialog.getResult())
			{
				dateCombo.setSelectedIndex(lastDateIndex);
				return;
			}
			list = DateRangeFilter.create(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
		}
		else if (display.equals(FILTER_OPTION_05))
			list = DateFieldRangeFilter.create(Account.START, dateStart.getTime(), dateEnd.getTime());
		else if (display.equals(FILTER_OPTION_01))
			list = DateFieldRangeFilter.create(Account.START, weekStart.getTime(), weekEnd.getTime());
		else if (display.equals(FILTER_OPTION_03))
			list = DateFieldRangeFilter.create(Account.START, monthStart.getTime(), monthEnd.getTime());
		else if (display.equals(FILTER_OPTION_07))
			list = DateFieldRangeFilter.create(Account.START, quarterStart.getTime(), quarterEnd.getTime());
		else if (display.equals(FILTER_OPTION_09))
			list = DateFieldRangeFilter.create(Account.START, yearStart.getTime(), yearEnd.getTime());
		else if (display.equals(FILTER_OPTION_06))
			list = DateFieldRangeFilter.create(Account.FINISH, dateStart.getTime(), dateEnd.getTime());
		else if (display.equals(FILTER_OPTION_02))
			list = DateFieldRangeFilter.create(Account.FINISH, weekStart.getTime(), weekEnd.getTime());
		else if (display.equals(FILTER_OPTION_04))
			list = DateFieldRangeFilter.create(Account.FINISH, monthStart.getTime(), monthEnd.getTime());
		else if (display.equals(FILTER_OPTION_08))
			list = DateFieldRangeFilter.create(Account.FINISH, quarterStart.getTime(), quarterEnd.getTime());
		else if (display.equals(FILTER_OPTION_10))
			list = DateFieldRangeFilter.create(Account.FINISH, yearStart.getTime(), yearEnd.getTime());
		else if (display.equals(FILTER_OPTION_11))
        {
            Date fromDate = dateStart.getTime();
            Date toDate = dateEnd.getTime();
            // With an explicit reference time the plain range filter is used; with now, the
            // current-range variant; the same choice repeats for week, month, quarter and year
            // below.
            if(optionsIndx != 0)
                list = DateRangeFilter.create(fromDate, toDate);
            else
                list = CurrentDateRangeFilter.create(fromDate, toDate);
        } else if(display.equals(FILTER_OPTION_12))
        {
            Date fromDate = weekStart.getTime();
            Date toDate = weekEnd.getTime();
            if(optionsIndx != 0)
                list = DateRangeFilter.create(fromDate, toDate);
            else
                list = CurrentDateRangeFilter.create(fromDate, toDate);
        } else if(display.equals(FILTER_OPTION_13))
        {
            Date fromDate = monthStart.getTime();
            Date toDate = monthEnd.getTime();
            if(optionsIndx != 0)
                list = DateRangeFilter.create(fromDate, toDate);
            else
                list = CurrentDateRangeFilter.create(fromDate, toDate);
        } else if(display.equals(FILTER_OPTION_14))
        {
            Date fromDate = quarterStart.getTime();
            Date toDate = quarterEnd.getTime();
            if(optionsIndx != 0)
                list = DateRangeFilter.create(fromDate, toDate);
            else
                list = CurrentDateRangeFilter.create(fromDate, toDate);
        } else if(display.equals(FILTER_OPTION_15))
        {
            Date fromDate = yearStart.getTime();
            Date toDate = yearEnd.getTime();
            if(optionsIndx != 0)
                list = DateRangeFilter.create(fromDate, toDate);
            else
                list = CurrentDateRangeFilter.create(fromDate, toDate);
        } else if(display.equals(FILTER_OPTION_18))
        {
            // Single date from a dialog; a confirmed dialog with a null date leaves list null,
            // which applies the match-any fallback.
            DateDialog.show(SPVFrame.mainFrame, DateInputMode.DATE);
            if(1 != DateDialog.getResult())
            {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
            Date date = DateDialog.getDate();
            if(date != null)
                list = SingleDateFilter.create(date);
        } else
        if(display.equals(FILTER_OPTION_19))
        {
            // Same cancel handling as the first range dialog, but a confirmed range becomes a
            // CustomRangeFilter.
            DateRangeDialog.show(SPVFrame.mainFrame);
            if(1 == DateRangeDialog.getResult())
                list = CustomRangeFilter.create(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
            else
            {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
        } else
        if(display.equals(FILTER_OPTION_20))
            list = Option20Filter.create();
        else
        if(display.equals(FILTER_OPTION_21))
            list = Option21Filter.create();
        else
        if(display.equals(FILTER_OPTION_22))
            list = Option22Filter.create();
        else
        if(display.equals(FILTER_OPTION_23))
            list = Option23Filter.create();
        else
        if(display.equals(FILTER_OPTION_24))
            list = Option24Filter.create();
        else
        if(display.equals(FILTER_OPTION_16))
            list = Option16Filter.create();
		// Recorded only after a confirmed choice, so a later cancelled dialog can return to it.
		lastDateIndex = dateCombo.getSelectedIndex();
		setFilterValue(FilterField.DATE, list);
	}

	public JComboBox getDateCombo()
	{
		return dateCombo;
	}

	public JComboBox getLevelCombo()
	{
		return levelCombo;
	}
	
	public JComboBox getResourceCombo()
	{
		return resourceCombo;
	}
	
	public JComboBox getStatusCombo()
	{
		return statusCombo;
	}
	
	public JComboBox getTypeCombo()
	{
		return typeCombo;
	}
	
	/**
	 * Returns the constructor setting, not whether the component is showing; Swing code that calls
	 * isVisible on this tool bar sees this value.
	 */
	@Override
	public boolean isVisible()
	{
		return visible;
	}

	/**
	 * Enables or disables each child combo, label and separator before the tool bar itself.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		int k = flag;
		Component comps[] = getComponents();
		int objectsCount = comps.length;
		for(int i = 0; i < objectsCount; i++)
		{
			comps[i].setEnabled(enabled);
			if(k != 0)
				return;
		}

		super.setEnabled(enabled);
	}

	/**
	 * Returns every combo to its any entry at index 0 and clears selection; values itself is not
	 * reset here.
	 */
	public void reset()
	{
		statusCombo.setSelectedIndex(0);
		typeCombo.setSelectedIndex(0);
		dateCombo.setSelectedIndex(0);
		levelCombo.setSelectedIndex(0);
		resourceCombo.setSelectedIndex(0);
		selection = null;
	}

	/**
	 * Returns the live list, not a copy, so callers that change it change the tool bar's filter
	 * text.
	 */
	public ArrayList<String> getValues()
	{
		return values;
	}

	/**
	 * Entries that start with the localized saved-filter prefix plus a space, as populateResources
	 * adds them, are stripped of it and parsed as saved filters against the profile; everything
	 * else is parsed as filter text.
	 */
	private LinkedList<FilterCondition> parseFilterList(String displayName)
	{
		LinkedList<FilterCondition> list;
		String saveHeader = AppConstants.getString(strings[0]) + " ";
		if(displayName.startsWith(saveHeader))
		{
			list = SavedFilterParser.parse(displayName.substring(saveHeader.length()), SPVFrame.getProfile());
			if (flag == 0)
				return list;
		}
		list = FilterParser.parse(displayName);
		return list;
	}
	
	public FilterState getState()
	{
		return state;
	}

	/**
	 * Refills with the five any labels in FilterField order; clear keeps the same list object,
	 * which states may also hold.
	 */
	private void resetValues()
	{
		values.clear();
		values.add(STATUS_ANY);
		values.add(TYPE_ANY);
		values.add(DATE_ANY);
		values.add(LEVEL_ANY);
		values.add(RESOURCE_ANY);
	}
	
	/**
	 * Pushes a saved state into the combos and does nothing while FilterLock is locked; updating
	 * is raised so combo changes create no history and reach no handler. A title containing the
	 * marker text resets the state to an empty name and default values, and a default state
	 * selects index 0 everywhere and, with flag zero, skips selecting saved values.
	 */
	public void applyState(FilterState state)
	{
		if(FilterLock.isLocked())
			return;
		this.state = state;
		updating = true;
		if(this.state.getTitle().contains(AppConstants.getString(strings[3])))
		{
			this.state.setName("");
			resetValues();
			this.state.setValues(values);
		}

		boolean selectSaved = true;
		if (state.isDefault())
		{
			getStatusCombo().setSelectedIndex(0);
			getTypeCombo().setSelectedIndex(0);
			getDateCombo().setSelectedIndex(0);
			getLevelCombo().setSelectedIndex(0);
			getResourceCombo().setSelectedIndex(0);
			selectSaved = flag != 0;
		}
		if (selectSaved)
		{
			// Each combo is selected by item text; a text that is not among a combo's items does
			// not select anything new in it.
			ArrayList<String> values = state.getValues();

			getStatusCombo().setSelectedItem(values.get(FilterField.STATUS.ordinal()));
			getTypeCombo().setSelectedItem(values.get(FilterField.TYPE.ordinal()));
			getDateCombo().setSelectedItem(values.get(FilterField.DATE.ordinal()));
			getLevelCombo().setSelectedItem(values.get(FilterField.LEVEL.ordinal()));
			getResourceCombo().setSelectedItem(values.get(FilterField.RESOURCE.ordinal()));

			// Do not set directly
			FilterToolBar.this.values.clear();
			FilterToolBar.this.values.addAll(values);
		}
		updating = false;
	}

	/**
	 * Re-parses each stored text and describes it again through the current profile, so all five
	 * entries follow the profile's current wording; no state, history or handler update follows.
	 */
	public void refreshValues()
	{
		ProfileHolder ph = SPVFrame.getProfile();
		values.set(FilterField.STATUS.ordinal(), ph.describe(FilterParser.parse(values.get(FilterField.STATUS.ordinal()))));
		values.set(FilterField.TYPE.ordinal(), ph.describe(FilterParser.parse(values.get(FilterField.TYPE.ordinal()))));
		values.set(FilterField.DATE.ordinal(), ph.describe(FilterParser.parse(values.get(FilterField.DATE.ordinal()))));
		values.set(FilterField.LEVEL.ordinal(), ph.describe(FilterParser.parse(values.get(FilterField.LEVEL.ordinal()))));
		values.set(FilterField.RESOURCE.ordinal(), ph.describe(FilterParser.parse(values.get(FilterField.RESOURCE.ordinal()))));
	}

	/**
	 * View callbacks that need no work here.
	 */
	public void onShow()
	{
	}

	public void onHide()
	{
	}

	/**
	 * Ignores null or empty selections; otherwise rebuilds the level list from the source's day
	 * count with suppressEvents raised, and only when a source was given.
	 */
	public void onSelectionChanged(Account prevSelected, List<Account> newSelected)
	{
		if (newSelected == null || newSelected.size() <= 0)	return;
		suppressEvents = true;
        if (source != null)
            populateLevels(source.getDayCount());
		suppressEvents = false;
	}

	/**
	 * Ignores null or empty item lists; otherwise rebuilds the resource list with suppressEvents
	 * raised.
	 */
	public void onItemsLoaded(List<Resource> items)
	{
		if (items == null || items.size() <= 0)	return;
		suppressEvents = true;
		populateResources();
		suppressEvents = false;
	}

	
	/**
	 * Rebuilds both lists without raising suppressEvents, unlike the event callbacks.
	 */
	public void setDayCount(int daysCount)
	{
		populateLevels(daysCount);
		populateResources();
	}

	/**
	 * Rebuilds as any, the option 39 label, then one numbered entry per day; e.g. count 3 gives
	 * any, option 39, 1, 2, 3, while count 0 or less gives only the first two.
	 */
	private void populateLevels(int count)
	{
		int k = flag;
		
		JComboBox cbLevel = getLevelCombo();
		cbLevel.removeAllItems();
		cbLevel.addItem(LEVEL_ANY);
		cbLevel.addItem(FILTER_OPTION_39);
		for (int i = 1; i <= count; i++)
		{
			String option = String.valueOf(i);
			cbLevel.addItem(option);
			if (k != 0)
				break;
		}
	}
	
	/**
	 * Rebuilds the resource list as any, the sorted non-empty resource names, then each saved
	 * filter name behind the saved-filter prefix, the form parseFilterList recognises. If loading
	 * resources throws an Exception, an error box is shown and the current items stay;
	 * OutOfMemoryError is rethrown as is. E.g. resources b, a and an empty name with saved filter
	 * x give any, a, b, then the prefix followed by x.
	 */
	private void populateResources()
	{
		int k = flag;
		LinkedList<Resource> resources;
		try
        {
        	resources = SPVFrame.getProfile().getResources();
        }
		catch(OutOfMemoryError e)
		{
			throw e;
		}
		catch(Exception e)
        {
			MessageBox.showError(strings[4]);
            return;
        }
		LinkedList<String> names = new LinkedList<String>();
		String name;

		Iterator<Resource> resIterator = resources.iterator();
		while (resIterator.hasNext())
		{
			name = resIterator.next().getName();
			if (k != 0)
				break;
			if (name != null && name.length() > 0)
					names.add(name);
		}
		if (k == 0)
			Collections.sort(names);
		JComboBox resourcesCombo = getResourceCombo();
		resourcesCombo.removeAllItems();
		resourcesCombo.addItem(RESOURCE_ANY);

		String prefix = null;
		Iterator<String> it = names.iterator();
		while (it.hasNext())
		{
			String item = it.next();
			if (k != 0)
			{
				prefix = item;
				break;
			}
			resourcesCombo.addItem(item);
		}
		// Prefix for the saved filter entries
		if (prefix == null)
			prefix = AppConstants.getString(strings[0]) + " ";

		// The loop exits at the first check that finds no more names; with flag zero it adds one
		// entry per saved name.
		Iterator<String> savedNames = SPVFrame.getProfile().getSavedFilterNames().iterator();
		do
		{
			if (!savedNames.hasNext())
				break;
			String filterName = savedNames.next();
			resourcesCombo.addItem(prefix + filterName);
		} while (k == 0);
	}

    /**
     * Package-level accessors through which the listener classes reach the private fields and
     * methods of a given tool bar.
     */
    static FilterHandler peekHandler(FilterToolBar holder)
    {
            return holder.handler;
    }

    static boolean checkBlocked(FilterToolBar holder)
    {
            return holder.isBlocked();
    }

    static void setFilterFor(
            FilterToolBar holder, FilterField filter,
            LinkedList<FilterCondition> list)
    {
            holder.setFilterValue(filter, list);
    }

    static JComboBox peekStatusCombo(FilterToolBar holder)
    {
            return holder.statusCombo;
    }


    static JComboBox peekDateCombo(FilterToolBar holder)
    {
            return holder.dateCombo;
    }


    static JComboBox peekLevelCombo(FilterToolBar holder)
    {
            return holder.levelCombo;
    }


    static JComboBox peekResourceCombo(FilterToolBar holder)
    {
            return holder.resourceCombo;
    }


    static boolean isSuppressed(FilterToolBar holder)
    {
            return holder.suppressEvents;
    }

    static LinkedList<FilterCondition> parseFilterFor(FilterToolBar holder, String
            name)
    {
            return holder.parseFilterList(name);
    }

    /**
     * Fills strings at class initialization; the public label constants above are set earlier,
     * since static initializers run in text order, and they do not use this array.
     */
    static 
    {
            String scrambledStrings[] = {
                    "", "", "", "", ""
            };
	    strings[0] = decodeString(decodeChars(scrambledStrings[0]));
	    strings[1] = decodeString(decodeChars(scrambledStrings[1]));
	    strings[2] = decodeString(decodeChars(scrambledStrings[2]));
	    strings[3] = decodeString(decodeChars(scrambledStrings[3]));
	    strings[4] = decodeString(decodeChars(scrambledStrings[4]));
    }

    // XOR-decodes the string constants of this class
    private static char[] decodeChars(String encoded)
    {
            // Only a one-character input gets this extra XOR with 0x75 before decodeString; longer
            // inputs pass through unchanged.
            char chars[] = encoded.toCharArray();
            if (chars.length == 1)
                    chars[0] = (char)(chars[0] ^ 0x75);
            return chars;
    }

    /**
     * XORs each character in place with a key chosen by position mod 5, cycling 37, 83, 67, 23,
     * 117, and returns the interned result; e.g. position 7 uses the key for remainder 2, which is
     * 67.
     */
    private static String decodeString(char chars[])
    {
		for (int startIndex = 0; startIndex < chars.length; startIndex++)
		{
			char dc = chars[startIndex];
			byte key;
			switch (startIndex % 5)
			{
			case 0:
				key = 37;
				break;
			case 1:
				key = 83;
				break;
			case 2:
				key = 67;
				break;
			case 3:
				key = 23;
				break;
			default:
				key = 117;
				break;
			}
			chars[startIndex] = (char) (dc ^ key);
		}
		return (new String(chars)).intern();
    }
}
