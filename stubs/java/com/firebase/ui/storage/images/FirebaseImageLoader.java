// Stand-in for the outside library (FirebaseUI Storage), written for this app, with the members it
// calls: Glide loads a StorageReference through it (utilities/CustomAppGlideModule registers the
// Factory). It reads the bytes the Firebase Storage stand-in keeps in this process.
package com.firebase.ui.storage.images;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FirebaseImageLoader implements ModelLoader<StorageReference, InputStream> {

    public static class Factory implements ModelLoaderFactory<StorageReference, InputStream> {
        @Override
        public ModelLoader<StorageReference, InputStream> build(MultiModelLoaderFactory factory) {
            return new FirebaseImageLoader();
        }

        @Override
        public void teardown() {}
    }

    @Override
    public LoadData<InputStream> buildLoadData(StorageReference reference, int width, int height, Options options) {
        return new LoadData<>(new ObjectKey(reference), new DataFetcher<InputStream>() {
            @Override
            public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                // The bytes are read from memory in this process and handed over at once, where
                // the library streams a download from Cloud Storage; a path with no stored bytes
                // fails with FileNotFoundException.
                byte[] bytes = FirebaseStorage.getStoredBytes(reference.getPath());
                if (bytes == null) callback.onLoadFailed(new FileNotFoundException(reference.getPath()));
                else callback.onDataReady(new ByteArrayInputStream(bytes));
            }

            @Override
            public void cleanup() {}

            @Override
            public void cancel() {}

            @Override
            public Class<InputStream> getDataClass() {
                return InputStream.class;
            }

            @Override
            public DataSource getDataSource() {
                return DataSource.REMOTE;
            }
        });
    }

    @Override
    public boolean handles(StorageReference reference) {
        return true;
    }
}
