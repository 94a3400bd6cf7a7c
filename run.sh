#!/usr/bin/env bash
# Starts the game in MicroEmulator's window on a 240x320 device, with RMS kept in files and the
# score server stand-in on 127.0.0.1:${SCORE_PORT:-8765}; the stand-in stops when the window closes.
set -e
cd "$(dirname "$0")"
port=${SCORE_PORT:-8765}
mvn -q compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
java stubs/scoreserver/ScoreServer.java "$port" &
server=$!
trap 'kill $server' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -cp "target/classes:$(cat target/classpath.txt)" \
    org.microemu.app.Main --resizableDevice 240 320 --rms file --appclassloader system Bachelor_Bob_M2
