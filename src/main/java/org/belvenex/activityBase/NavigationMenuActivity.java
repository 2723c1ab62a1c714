package org.belvenex.activityBase;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.belvenex.R;
import org.belvenex.navigation.DrawerMenuExpandableListViewFactory;

/**
 * Base of the screens: shows the subclass's layout inside a navigation drawer that the action
 * bar's home button opens. Subclasses set layoutResourceID and activityContext before calling
 * super.onCreate().
 */
public class NavigationMenuActivity extends AppCompatActivity
{
    protected int layoutResourceID;
    protected Context activityContext;

    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_menu);
        getLayoutInflater().inflate(layoutResourceID, findViewById(R.id.content_frame));

        DrawerMenuExpandableListViewFactory.getDrawerMenuExpandableListView(activityContext, this);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    protected void colorButtonWhite(Button b)
    {
        b.setBackgroundColor(ContextCompat.getColor(this, R.color.white_color));
        b.setTextColor(ContextCompat.getColor(this, R.color.deep_blue_color));
    }

    protected void colorButtonBlue(Button b)
    {
        b.setBackgroundColor(ContextCompat.getColor(this, R.color.deep_blue_color));
        b.setTextColor(ContextCompat.getColor(this, R.color.white_color));
    }

    /**
     * "On" means a white background and "off" means deep blue.
     */
    protected void colorButtonOn(Button b)
    {
        colorButtonWhite(b);
    }

    protected void colorButtonOff(Button b)
    {
        colorButtonBlue(b);
    }

    /**
     * Colours a pair of language buttons: the chosen one on, the other off.
     */
    protected void colorToggleButtons(Button chosen, Button other)
    {
        colorButtonOn(chosen);
        colorButtonOff(other);
    }

    /**
     * Reads an asset a row a line, each split on '$' keeping trailing empty fields. A read error
     * is logged and gives the rows read so far.
     */
    protected ArrayList<String[]> readAssetRows(String assetName)
    {
        ArrayList<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(assetName))))
        {
            String line;
            while ((line = reader.readLine()) != null)
                rows.add(line.split("[$]", -1));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return rows;
    }
}
