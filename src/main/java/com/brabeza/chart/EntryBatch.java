/*
 * Collects an entry's account, dates, amounts and repeat count through setters, then validate
 * checks it and describe turns it into text. Setting a field checks nothing, so both methods read
 * whatever the setters left, with unset fields still null or zero.
 */
package com.brabeza.chart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.brabeza.Account;
import com.brabeza.MoneyAmount;

/**
 * An entry the entry panel records for an account.
 */
public class EntryBatch {
    private Account account;
    /**
     * Starts empty rather than null because describe calls isEmpty on it, so describe needs a
     * non-null text here.
     */
    private String statusText = "";
    private Date date;
    private Date startDate;
    private Date repeatEnd;
    private Date endDate;
    private MoneyAmount repeat;
    private MoneyAmount range;
    private MoneyAmount extension;
    private int count;

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setRepeatEnd(Date repeatEnd) {
        this.repeatEnd = repeatEnd;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setRepeat(MoneyAmount repeat) {
        this.repeat = repeat;
    }

    public void setRange(MoneyAmount range) {
        this.range = range;
    }

    public void setExtension(MoneyAmount extension) {
        this.extension = extension;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @param owner the account the entry is for
     * @return the texts of what is wrong with the entry, empty when it is whole
     */
    public ArrayList<String> validate(Account owner) {
        ArrayList<String> errors = new ArrayList<String>();
        // A missing owner is reported, but the date check still runs, so both texts can come back
        // together.
        if (null == owner) {
            errors.add(AppConstants.getString("No account is selected."));
        }
        // The single date wins over the start, and the repeat end over the end. With date on the
        // 5th, no repeat end and endDate on the 1st, "the end is before the start" is reported;
        // equal days pass because before is strict.
        Date first = (null != date) ? date : startDate;
        Date last = (null != repeatEnd) ? repeatEnd : endDate;
        if (null != first && null != last && last.before(first)) {
            errors.add(AppConstants.getString("The end is before the start."));
        }
        return errors;
    }

    /**
     * @return the entry as text
     */
    public String describe() {
        List<String> parts = new ArrayList<String>();
        // Needs the account to be set. The parts then follow in a fixed order and are joined with
        // a comma and a space.
        parts.add(account.getName());
        for (Date day : new Date[] {date, startDate}) {
            if (null != day) {
                parts.add(DateFormats.format(day));
            }
        }
        for (Date day : new Date[] {repeatEnd, endDate}) {
            if (null != day) {
                parts.add(AppConstants.getString("until") + " " + DateFormats.format(day));
            }
        }
        String[] names = {"every", "for", "extended by"};
        MoneyAmount[] amounts = {repeat, range, extension};
        for (int i = 0; i < amounts.length; i++) {
            if (null != amounts[i]) {
                parts.add(AppConstants.getString(names[i]) + " " + amounts[i]);
            }
        }
        // A count of zero or less adds no part.
        if (count > 0) {
            parts.add(count + " " + AppConstants.getString("times"));
        }
        if (!statusText.isEmpty()) {
            parts.add(statusText);
        }
        return String.join(", ", parts);
    }
}
