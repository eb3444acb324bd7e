/*
 * Shows a vertical list of routers, each with its factory user name and password, built from three
 * string-array resources and handed to IdPassAdapter.
 */
package app.router;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.KP97.passwordkey.R;

import app.list.adapters.IdPassAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The router logins list: each router with its factory user name and password.
 */
public class RouterIdFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // as the whole fragment view.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_router_id, container, false);
        Resources res = getResources();
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The three arrays are read in parallel: entry i of router_names, router_usernames and
        // router_passwords describes the same router, so they must keep the same length and order.
        // Each array is copied into its own ArrayList.
        list.setAdapter(new IdPassAdapter(getActivity(),
                new ArrayList<>(Arrays.asList(res.getStringArray(R.array.router_names))),
                new ArrayList<>(Arrays.asList(res.getStringArray(R.array.router_usernames))),
                new ArrayList<>(Arrays.asList(res.getStringArray(R.array.router_passwords)))));
        return list;
    }
}
