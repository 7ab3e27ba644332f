/*
 * Hosts one page of the emoji picker. newInstance stores a type in the arguments, onCreate reads
 * it back, and onCreateView builds a seven-column grid backed by EmoticonAdapter. A tap on a cell
 * goes through the adapter's click listener to onEmoticonSelected, which turns the code point into
 * a string and passes it, with the type, to the host. The host must implement
 * OnEmoticonSelectListener: onAttach throws otherwise, and onDetach clears the reference.
 */
package app.chat.emoticon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;

import app.ui.emoji.EmojiUtils;

import java.util.List;

/**
 *
 *  Emoji 表情 Fragment
 */
public class EmoticonFragment extends Fragment {
    private static final String EMOTICON_TYPE = "emoticonType";

    public OnEmoticonSelectListener listener;

    public List<Integer> emoticons;
    public int emoticonType;
    public View rootView;

    public EmoticonFragment() {
    }

    // 表情类型
    public static EmoticonFragment newInstance(int emoticonType) {
        EmoticonFragment fragment = new EmoticonFragment();
        Bundle args = new Bundle();
        args.putInt(EMOTICON_TYPE, emoticonType);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnEmoticonSelectListener {
        void onEmoticonChosen(int type, String emoticon);
    }

    public void setupAdapter(RecyclerView recyclerView) {
        emoticons = EmojiUtils.emojiCodePoints();

        // The code point list is extended in place with 20 zeros that fill extra grid cells, so
        // the returned list must accept add; onEmoticonSelected ignores taps on these zero cells.
        for (int i = 0; i < 20; i++) {
            emoticons.add(0);
        }

        EmoticonAdapter adapter = new EmoticonAdapter(getContext(), emoticons);
        adapter.setItemClickListener(position -> onEmoticonSelected(position));
        recyclerView.setAdapter(adapter);
    }

    // 表情选择回调
    private void onEmoticonSelected(int position) {
        int code = emoticons.get(position);
        if (code == 0) {
            return;
        }
        listener.onEmoticonChosen(emoticonType, EmojiUtils.toEmoji(code));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the Context this fragment attaches to, normally the host
        // activity, rather than being set by a caller.
        if (context instanceof OnEmoticonSelectListener) {
            listener = (OnEmoticonSelectListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            emoticonType = getArguments().getInt(EMOTICON_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again when the view is recreated, so
        // the grid and its adapter are built only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.e6, container, false);
            RecyclerView recyclerView = rootView.findViewById(R.id.yf);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));

            setupAdapter(recyclerView);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
