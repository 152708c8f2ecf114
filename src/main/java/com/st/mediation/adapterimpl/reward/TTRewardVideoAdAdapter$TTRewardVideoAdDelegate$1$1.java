package com.st.mediation.adapterimpl.reward;
