package com.welsalia.pakbikes.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.welsalia.pakbikes.model.Question;

public class ConversationPagedViewModel extends ViewModel {

    private final LiveData<d.p.g<Question>> pagedList;

    public ConversationPagedViewModel(AppDatabase database, boolean showAll) {
        d.p.e_2<Integer, Question> mPageList;
        // showAll picks getPagedCompaniesWithModels, otherwise getPagedCompanies. The choice is
        // fixed for this view model's life.
        if (showAll) {
            mPageList = new d.p.e_2<>(database.getAppDao().getPagedCompaniesWithModels(), 10);
        } else {
            mPageList = new d.p.e_2<>(database.getAppDao().getPagedCompanies(), 10);
        }
        // Built once, so every getPagedList call shares this LiveData.
        pagedList = mPageList.a();
    }

    public LiveData<d.p.g<Question>> getPagedList() {
        return pagedList;
    }

}
