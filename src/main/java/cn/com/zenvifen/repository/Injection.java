/*
 * Builds a UserRepository from UserLocalData's single instance and a UserRemoteData, both obtained
 * for the given Context, so callers never build the data sources themselves.
 */
package cn.com.zenvifen.repository;

import android.content.Context;

import cn.com.zenvifen.repository.datasource.local.UserLocalData;
import cn.com.zenvifen.repository.datasource.remote.UserRemoteData;
import cn.com.zenvifen.repository.repository.UserRepository;

/**
 * Builds the repositories from their local and remote data sources.
 */
public class Injection {
    public static UserRepository provideUserRepository(Context context) {
        return UserRepository.getInstance(UserLocalData.getInstance(context), UserRemoteData.getInstance(context));
    }
}
